/*
 * Dagger factory. Each get() builds a new VideoFinder from the current values of both providers,
 * so nothing is cached here.
 */
package unnamed;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the VideoFinder on the application and its settings.
 */
public final class VideoFinderFactory implements Factory<VideoFinder> {
    private final Provider<Application> applicationProvider;
    private final Provider<AppSettings> settingsProvider;

    private VideoFinderFactory(Provider<Application> applicationProvider, Provider<AppSettings> settingsProvider) {
        this.applicationProvider = applicationProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public VideoFinder get() {
        // Arguments follow VideoFinder's constructor order: application, then settings.
        return new VideoFinder(applicationProvider.get(), settingsProvider.get());
    }

    public static Factory<VideoFinder> create(Provider<Application> applicationProvider, Provider<AppSettings> settingsProvider) {
        return new VideoFinderFactory(applicationProvider, settingsProvider);
    }
}
