/*
 * Dagger members injector for VideoSniffer. create() wraps the two providers, and injectMembers()
 * takes one value from each and writes it into the sniffer's public fields. The sniffer's
 * constructor calls this through the app component, so both fields are set as soon as construction
 * returns.
 */
package unnamed;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills torProxyManager and videoFinder of a VideoSniffer from their providers.
 */
public final class VideoSnifferInjector implements MembersInjector<VideoSniffer> {
    private final Provider<TorProxyManager> torProxyManagerProvider;
    private final Provider<VideoFinder> videoFinderProvider;

    private VideoSnifferInjector(Provider<TorProxyManager> torProxyManagerProvider, Provider<VideoFinder> videoFinderProvider) {
        this.torProxyManagerProvider = torProxyManagerProvider;
        this.videoFinderProvider = videoFinderProvider;
    }

    @Override
    public void injectMembers(VideoSniffer instance) {
        // A null target throws NullPointerException before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.torProxyManager = torProxyManagerProvider.get();
        // videoFinder comes from its provider, which builds a new VideoFinder each time when the
        // provider is VideoFinderFactory.
        instance.videoFinder = videoFinderProvider.get();
    }

    public static MembersInjector<VideoSniffer> create(Provider<TorProxyManager> torProxyManagerProvider, Provider<VideoFinder> videoFinderProvider) {
        return new VideoSnifferInjector(torProxyManagerProvider, videoFinderProvider);
    }
}
