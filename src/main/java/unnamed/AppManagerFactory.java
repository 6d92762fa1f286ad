/*
 * Provider that builds a new AppManager from the supplied Application on each get call. It passes
 * that instance, with the members injector, to Consumers.peek and returns the result of that call.
 * The constructor takes both dependencies once, and the create method is the only way to build the
 * factory.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;

public final class AppManagerFactory implements Provider {
    /**
     * Because this is always true, the constructor's null checks never throw, and null arguments
     * are stored as given.
     */
    private static final boolean assertionsOff = true;
    private final MembersInjector<AppManager> appManagerConsumer;
    private final Provider<Application> applicationProvider;

    private AppManagerFactory(MembersInjector<AppManager> consumer, Provider<Application> provider) {
        if (!assertionsOff && consumer == null) {
            throw new AssertionError();
        }
        appManagerConsumer = consumer;
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        applicationProvider = provider;
    }

    public static Provider<AppManager> create(MembersInjector<AppManager> consumer, Provider<Application> provider) {
        return new AppManagerFactory(consumer, provider);
    }

    @Override
    public final Object get() {
        // Nothing is cached here, so every call yields a separately built AppManager.
        return Consumers.peek(appManagerConsumer, new AppManager(applicationProvider.get()));
    }
}
