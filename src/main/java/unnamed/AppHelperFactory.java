/*
 * Dagger factory: create wraps the Application provider, and every get builds a new AppHelper
 * around the provider's current value. This class itself never caches an instance.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the AppHelper on the application.
 */
public final class AppHelperFactory implements Factory<AppHelper> {
    private final Provider<Application> applicationProvider;

    private AppHelperFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public AppHelper get() {
        return new AppHelper(applicationProvider.get());
    }

    public static Factory<AppHelper> create(Provider<Application> applicationProvider) {
        return new AppHelperFactory(applicationProvider);
    }
}
