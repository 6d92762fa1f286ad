/*
 * Members injector that fills a VDApplication's settings and videoDao fields from the two
 * providers it was created with. AppComponentImpl passes its DoubleCheck-wrapped AppSettings and
 * Repository providers, so the application shares the same instances as the other injected
 * classes. A null target throws NullPointerException with a fixed message.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

import videodownloader.video.downloader.app.VDApplication;

public final class VDApplicationInjector implements MembersInjector {
    private static final boolean assertionsOff;

    private final Provider<AppSettings> settings;
    private final Provider<Repository> database;

    static {
        assertionsOff = true;
    }

    @Override
    public final void injectMembers(Object target) {
        VDApplication instance = (VDApplication) target;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.settings = settings.get();
        instance.videoDao = database.get();
    }

    private VDApplicationInjector(Provider<AppSettings> settings, Provider<Repository> database) {
        if (!assertionsOff && settings == null) {
            throw new AssertionError();
        }
        this.settings = settings;
        if (!assertionsOff && database == null) {
            throw new AssertionError();
        }
        this.database = database;
    }

    public static MembersInjector<VDApplication> create(
            Provider<AppSettings> settings, Provider<Repository> database) {
        return new VDApplicationInjector(settings, database);
    }
}
