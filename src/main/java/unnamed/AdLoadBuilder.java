/*
 * Turns a remote-config placement group into ordered ad requests for the native card loader and
 * the completed-banner loader. Both public entry points go through addRequests, which names the
 * list, fetches the group and picks one format for the whole group. It then maps each entry's
 * source and format to an adapter class through adapterClassName. Each request carries the entry's
 * placement id, both as its own id and as the AdUnitConfig unit id, with extras that pass the
 * layout ids to the adapter.
 */
package unnamed;

import android.content.Context;

/**
 * Fills a request list from the placement group that remote config gives a placement name. Each
 * entry of the group becomes one request, in the group's order, for the adapter of its source
 * ("admob" or "fan") and format. Entries of another source are left out.
 */
public final class AdLoadBuilder {

    /**
     * Native cards, bound into layoutId, for NativeCardLoader.
     */
    public static void loadAds(Context context, String placement, int layoutId, AdRequestList requests) {
        addRequests(context, placement, "nativecard", layoutId, 0, requests);
    }

    /**
     * Banners for CompletedAdLoader: a group of type "banner" gives banner views, any other type
     * native banners bound into layoutId inside rootLayoutId.
     */
    public static void buildAdList(Context context, String placement, int layoutId, int rootLayoutId, AdRequestList requests) {
        addRequests(context, placement, null, layoutId, rootLayoutId, requests);
    }

    private static void addRequests(Context context, String placement, String format, int layoutId, int rootLayoutId, AdRequestList requests) {
        // The name is set before the lookup, so a missing group still leaves the list named, just
        // with no requests.
        requests.name = placement;
        AdPlacementGroup group = RemoteConfig.getAdPlacement(context, placement);
        if (group == null || group.placements == null) {
            return;
        }
        if (format == null) {
            // One format serves the whole group: type "banner" or "interstitial" is kept, and
            // anything else, null included, becomes "nativebanner". loadAds always passes
            // "nativecard", so it never reaches this line.
            format = "banner".equals(group.type) || "interstitial".equals(group.type) ? group.type : "nativebanner";
        }
        for (BidInfo bid : group.placements) {
            String className = adapterClassName(bid.source, format);
            if (className == null) {
                continue;
            }
            AdUnitConfig config = new AdUnitConfig(bid.placementId);
            config.extras.putInt("layout_id", layoutId);
            // loadAds passes 0, so native cards never carry root_layout_id; banners carry it only
            // when the caller gives a non-zero root.
            if (rootLayoutId != 0) {
                config.extras.putInt("root_layout_id", rootLayoutId);
            }
            requests.add(new AdItem(bid.placementId, className, config));
        }
    }

    private static String adapterClassName(String source, String format) {
        boolean admob = "admob".equals(source);
        if (!admob && !"fan".equals(source)) {
            return null;
        }
        switch (format) {
            case "banner":
                return admob ? AdsInitializer.serviceClassName : AdPlatformUtils.fanBannerClassName;
            case "nativebanner":
                return admob ? AdsInitializer.receiverClassName : AdPlatformUtils.fanNativeBannerClassName;
            case "interstitial":
                return admob ? AdsInitializer.broadcastClassName : AdPlatformUtils.fanInterstitialClassName;
            default:
                return admob ? AdsInitializer.providerClassName : AdPlatformUtils.fanNativeCardClassName;
        }
    }
}
