package unnamed;

import videodownloader.video.downloader.app.VDApplication;

/**
 * Fills settings and videoDao on the application from their providers.
 */
public final class VDApplicationInjector implements daj {
    private static final boolean assertionsOff;

    private final der<AppSettings> settings;
    private final der<Repository> database;

    static {
        assertionsOff = true;
    }

    @Override
    public final void a(Object target) {
        VDApplication instance = (VDApplication) target;
        // A null target gets a fixed NullPointerException message. Casting null succeeds in Java,
        // so the check can follow the cast.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both providers are asked on every call.
        instance.settings = settings.a();
        instance.videoDao = database.a();
    }

    private VDApplicationInjector(der<AppSettings> settings, der<Repository> database) {
        if (!assertionsOff && settings == null) {
            throw new AssertionError();
        }
        this.settings = settings;
        if (!assertionsOff && database == null) {
            throw new AssertionError();
        }
        this.database = database;
    }

    public static daj<VDApplication> create(
            der<AppSettings> settings, der<Repository> database) {
        return new VDApplicationInjector(settings, database);
    }
}
