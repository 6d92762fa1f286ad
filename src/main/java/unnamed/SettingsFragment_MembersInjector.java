package unnamed;

public final class SettingsFragment_MembersInjector implements daj {
    private final der<AppSettings> provider;

    @Override
    public final void a(final Object o) {
        final SettingsFragment fragment = (SettingsFragment) o;
        // A null target throws instead of being skipped.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The provider is queried again on every injection.
        fragment.presenter = this.provider.a();
    }

    private SettingsFragment_MembersInjector(final der<AppSettings> provider) {
        // Checked only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static daj<SettingsFragment> create(final der<AppSettings> provider) {
        return new SettingsFragment_MembersInjector(provider);
    }
}
