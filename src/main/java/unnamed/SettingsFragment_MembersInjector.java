/*
 * Sets the presenter field of a SettingsFragment from a Provider, asking the provider once on each
 * injectMembers call; a null target throws NullPointerException before the provider is asked.
 */
package unnamed;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector {
    private final Provider<AppSettings> provider;

    @Override
    public final void injectMembers(final Object o) {
        final SettingsFragment fragment = (SettingsFragment) o;
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        fragment.presenter = this.provider.get();
    }

    private SettingsFragment_MembersInjector(final Provider<AppSettings> provider) {
        assert provider != null;
        this.provider = provider;
    }

    /**
     * The only way to build this injector, since the constructor is private.
     */
    public static MembersInjector<SettingsFragment> create(final Provider<AppSettings> provider) {
        return new SettingsFragment_MembersInjector(provider);
    }
}
