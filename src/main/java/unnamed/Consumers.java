/*
 * Runs the injector on an instance and returns that same instance, so building and injecting fit
 * in one expression.
 */
package unnamed;

import dagger.MembersInjector;

/**
 * Injects a freshly built instance and hands it back, for the factories that build and inject.
 */
public final class Consumers {
    public static <T> T peek(MembersInjector<T> injector, T instance) {
        injector.injectMembers(instance);
        return instance;
    }
}
