package unnamed;

import android.app.Application;

public final class AppManagerFactory implements SharedProvider {
    /**
     * Always true, so the null checks below never throw.
     */
    private static final boolean assertionsOff = true;
    private final Consumer<AppManager> appManagerConsumer;
    private final Provider<Application> applicationProvider;

    private AppManagerFactory(Consumer<AppManager> consumer, Provider<Application> provider) {
        if (!assertionsOff && consumer == null) {
            throw new AssertionError();
        }
        appManagerConsumer = consumer;
        if (!assertionsOff && provider == null) {
            throw new AssertionError();
        }
        applicationProvider = provider;
    }

    public static SharedProvider<AppManager> create(Consumer<AppManager> consumer, Provider<Application> provider) {
        return new AppManagerFactory(consumer, provider);
    }

    @Override
    public final Object get() {
        return Consumers.peek(appManagerConsumer, new AppManager(applicationProvider.get()));
    }
}
