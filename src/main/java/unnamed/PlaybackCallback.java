package unnamed;

/**
 * Receives playback progress and buffer levels, plus pause and stop events.
 */
public interface PlaybackCallback {
    void onProgress(int progress);

    void onBuffer(int buffer);

    void onPlaybackPause();

    void onPlaybackStop();
}
