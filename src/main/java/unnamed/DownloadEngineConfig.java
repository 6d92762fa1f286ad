/*
 * A plain holder with public fields and no defaults, so both fields stay null until they are set.
 */
package unnamed;

import okhttp3.OkHttpClient;

/**
 * What the download engine is set up with: the HTTP client its downloads use and where their
 * errors are reported.
 */
public final class DownloadEngineConfig {
    public static final class Builder {
        public OkHttpClient httpFactory;
        public CrashReporter errorReporter;
    }
}
