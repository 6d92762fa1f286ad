// Stand-in for the AdMob SDK's holder of its client API (play-services-ads).
package unnamed;

public final class ClientApiHolder {
    private static final AdClientApi clientApi = new AdClientApi();

    public static AdClientApi getClientApi() {
        return clientApi;
    }
}
