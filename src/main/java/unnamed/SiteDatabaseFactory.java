package unnamed;

import android.app.Application;

public final class SiteDatabaseFactory implements SharedProvider {
    /**
     * Always true, so the null checks below never throw.
     */
    private static final boolean assertionsOff = true;
    private final Consumer<SiteDatabase> siteDatabaseConsumer;
    private final Provider<Application> applicationProvider;

    private SiteDatabaseFactory(Consumer<SiteDatabase> consumer, Provider<Application> provider) {
        if (!assertionsOff && consumer == null) {
            throw new AssertionError();
        }
        siteDatabaseConsumer = consumer;
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        applicationProvider = provider;
    }

    public static SharedProvider<SiteDatabase> create(Consumer<SiteDatabase> consumer, Provider<Application> provider) {
        return new SiteDatabaseFactory(consumer, provider);
    }

    @Override
    public final Object get() {
        return Consumers.peek(siteDatabaseConsumer, new SiteDatabase(applicationProvider.get()));
    }
}
