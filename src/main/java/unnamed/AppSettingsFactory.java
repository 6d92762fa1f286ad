/*
 * Dagger factory: every get makes a new AppSettings from the provided context. Each opens the same
 * "settings" preferences, so separate instances read and write shared values.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the AppSettings on the application context.
 */
public final class AppSettingsFactory implements Factory<AppSettings> {
    private final Provider<Context> contextProvider;

    private AppSettingsFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppSettings get() {
        return new AppSettings(contextProvider.get());
    }

    public static Factory<AppSettings> create(Provider<Context> contextProvider) {
        return new AppSettingsFactory(contextProvider);
    }
}
