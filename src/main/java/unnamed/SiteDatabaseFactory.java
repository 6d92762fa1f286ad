/*
 * Provider that builds a new SiteDatabase from the supplied Application on each get call. It
 * passes that instance, with the members injector, to Consumers.peek and returns the result of
 * that call. Both dependencies are taken once by the constructor, which only create calls.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

import android.app.Application;

public final class SiteDatabaseFactory implements Provider {
    /**
     * Because this is always true, the constructor's null checks never throw, and null arguments
     * are stored as given.
     */
    private static final boolean assertionsOff = true;
    private final MembersInjector<SiteDatabase> siteDatabaseConsumer;
    private final Provider<Application> applicationProvider;

    private SiteDatabaseFactory(MembersInjector<SiteDatabase> consumer, Provider<Application> provider) {
        if (!assertionsOff && consumer == null) {
            throw new AssertionError();
        }
        siteDatabaseConsumer = consumer;
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        applicationProvider = provider;
    }

    public static Provider<SiteDatabase> create(MembersInjector<SiteDatabase> consumer, Provider<Application> provider) {
        return new SiteDatabaseFactory(consumer, provider);
    }

    @Override
    public final Object get() {
        // Each call constructs a new helper, which opens its database during construction.
        return Consumers.peek(siteDatabaseConsumer, new SiteDatabase(applicationProvider.get()));
    }
}
