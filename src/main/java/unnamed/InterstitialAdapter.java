/*
 * AdAdapter plus boolean show and isReady calls, for ads shown on demand after loading.
 */
package unnamed;

public abstract class InterstitialAdapter extends AdAdapter {
    public abstract boolean show();

    public abstract boolean isReady();
}
