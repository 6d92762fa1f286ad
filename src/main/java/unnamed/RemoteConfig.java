/*
 * Caches remote configuration in the ServerConfig shared preferences and serves ad settings from
 * that cache. Each read of ads or ad_config first takes what is already stored, then calls
 * fetchRemoteConfig. Its Firebase callbacks activate the fetched values and copy server, ads,
 * ad_rev, ad_config and extends_data into the preferences, so new values reach callers only on a
 * later read. ads falls back to a bundled asset when nothing is cached. Consent status and EEA
 * status live in the same preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.simba.lib.utils.DecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfig {

    /**
     * Every getter and writer in this class goes through this one private preferences file.
     */
    private static SharedPreferences getPrefs(Context context) {
        try {
            return context.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        return context.getSharedPreferences("ServerConfig", Context.MODE_PRIVATE);
    }

    /**
     * Empty string until a fetch has stored a non-empty server.
     */
    public static String getServer(Context context) {
        return getPrefs(context).getString("server", "");
    }

    /**
     * Asynchronous: starts a fetch and returns at once, and the listeners write the results later;
     * an exception while starting the fetch is only printed.
     */
    public static void fetchRemoteConfig(final Context context) {
        try {
            OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
                // Runs whether or not the fetch succeeded; activate() applies any fetched values,
                // then each key is read from the configns:firebase namespace.
                @Override
                public void onComplete(Task<Void> task) {
                    FirebaseRemoteConfig.getInstance().activate();
                    String server = FirebaseRemoteConfig.getInstance().getString("server", "configns:firebase");
                    // The server is rewritten only when it is non-empty and differs ignoring case,
                    // e.g. a cached Alpha is kept when the fetch returns alpha.
                    if (!TextUtils.isEmpty(server) && !server.equalsIgnoreCase(getServer(context))
                            && !server.equals("")) {
                        getPrefs(context).edit()
                                .putString("server", server)
                                .apply();
                    }
                    String ads = FirebaseRemoteConfig.getInstance().getString("ads", "configns:firebase");
                    long ad_rev = FirebaseRemoteConfig.getInstance().getLong("ad_rev", "configns:firebase");
                    // ads is replaced only when the remote revision is strictly higher than the
                    // stored one (0 if none) and ads is non-empty. For example, with 3 stored, a
                    // fetched 3 keeps the old ads, while a fetched 4 stores them along with
                    // revision 4.
                    if (ad_rev > getPrefs(context).getLong("ad_rev", 0) &&
                            !TextUtils.isEmpty(ads)) {
                        saveString(context, "ads", ads);
                        getPrefs(context).edit().putLong("ad_rev", ad_rev).apply();
                    }
                    // ad_config and extends_data are overwritten on every completion, even with an
                    // empty value.
                    String ad_config = FirebaseRemoteConfig.getInstance().getString("ad_config", "configns:firebase");
                    saveString(context, "ad_config",
                            ad_config);

                    String extends_data = FirebaseRemoteConfig.getInstance().getString("extends_data", "configns:firebase");
                    saveString(context, "extends_data", extends_data);

                    // Values are logged only when the consent dialog flag is set, the same flag
                    // that forces an uncached fetch below.
                    if (ConsentHelper.consentDialogShown) {
                        Log.e("RemoteData", "server:" + server);
                        Log.e("RemoteData", "ad_rev:" + ad_rev);
                        Log.e("RemoteData", "ad_config:" + ad_config);
                        Log.e("RemoteData", "ads:" + ads);
                        Log.e("RemoteData", "extends_data:" + extends_data);
                    }
                }
            };

            // Performs the same activation and writes as completeListener, but is called only for
            // a successful fetch.
            OnSuccessListener successListener = new OnSuccessListener() {

                @Override
                public void onSuccess(Object result) {
                    FirebaseRemoteConfig.getInstance().activate();

                    String server = FirebaseRemoteConfig.getInstance().getString("server", "configns:firebase");
                    if (!TextUtils.isEmpty(server) && !server.equalsIgnoreCase(getServer(context))
                            && !server.equals("")) {
                        getPrefs(context).edit()
                                .putString("server", server)
                                .apply();
                    }
                    String ads = FirebaseRemoteConfig.getInstance().getString("ads", "configns:firebase");
                    long ad_rev = FirebaseRemoteConfig.getInstance().getLong("ad_rev", "configns:firebase");
                    if (ad_rev > getPrefs(context).getLong("ad_rev", 0) &&
                            !TextUtils.isEmpty(ads)) {
                        saveString(context, "ads", ads);
                        getPrefs(context).edit().putLong("ad_rev", ad_rev).apply();
                    }
                    String ad_config = FirebaseRemoteConfig.getInstance().getString("ad_config", "configns:firebase");
                    saveString(context, "ad_config",
                            ad_config);

                    String extends_data = FirebaseRemoteConfig.getInstance().getString("extends_data", "configns:firebase");
                    saveString(context, "extends_data", extends_data);

                    if (ConsentHelper.consentDialogShown) {
                        Log.e("RemoteData", "server:" + server);
                        Log.e("RemoteData", "ad_rev:" + ad_rev);
                        Log.e("RemoteData", "ad_config:" + ad_config);
                        Log.e("RemoteData", "ads:" + ads);
                        Log.e("RemoteData", "extends_data:" + extends_data);
                    }
                }

            };

            // fetch takes a cache expiration in seconds: 0 always goes to the server, while 43200
            // reuses values fetched within the last 12 hours.
            if (ConsentHelper.consentDialogShown) {
                FirebaseRemoteConfig.getInstance().fetch(0).
                        addOnCompleteListener(completeListener).
                        addOnSuccessListener(successListener);
            } else {
                FirebaseRemoteConfig.getInstance().fetch(43200).
                        addOnCompleteListener(completeListener).
                        addOnSuccessListener(successListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apply() updates the in-memory preferences at once, so later getPrefs reads see the value,
     * and writes to disk asynchronously.
     */
    private static void saveString(Context context, String name, String value) {
        getPrefs(context).edit().putString(name, value).apply();
    }

    // Falls back to the bundled asset when nothing is cached yet.
    private static String loadAdsData(Context context) {
        String adsData = null;
        try {
            // getString yields an empty string, not null, when the key is absent, which sends the
            // first call to the asset.
            adsData = getPrefs(context).getString("ads", "");
            if (TextUtils.isEmpty(adsData)) {
                adsData = DecryptUtils.getData(context.getAssets(), "aa");
                getPrefs(context).edit().
                        putString("ads", adsData).apply();
            }

            // Fetches on every call; values fetched now serve only later calls, since adsData has
            // already been read.
            fetchRemoteConfig(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if the first preferences read threw; otherwise the cached text, the asset
        // text, or an empty string if the asset read failed.
        return adsData;
    }

    /**
     * Returns the group stored under adType in the ads JSON, or null when the key is absent or the
     * text is not valid JSON.
     */
    public static AdPlacementGroup getAdPlacement(Context context, String adType) {
        AdPlacementGroup result = null;
        String adsData = loadAdsData(context);
        if (adsData != null) {
            try {
                JSONObject ad_objects = new JSONObject(adsData);
                if (ad_objects.opt(adType) != null) {
                    JSONObject adObj = ad_objects.getJSONObject(adType);
                    result = new AdPlacementGroup(adObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads an integer from the cached ad_config JSON; an empty cache, unparsable JSON, a missing
     * key or a non-numeric value all return defValue, e.g. {"a":"5"} with name a gives 5 because
     * optInt converts numeric strings.
     */
    public static int getAdConfigInt(Context context, String configName, int defValue) {
        String adData = "";
        try {
            String cache = getPrefs(context).getString("ad_config", "");
            if (!TextUtils.isEmpty(cache)) {
                adData = cache;
            }
            fetchRemoteConfig(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(adData)) {
            try {
                JSONObject adObject = new JSONObject(adData);
                return adObject.optInt(configName, defValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defValue;
    }

    /**
     * Same lookup as getAdConfigInt but for text, with an empty string as the fallback in every
     * failing case.
     */
    public static String getAdConfigString(Context context, String configName) {
        String adData = "";
        try {
            String cache = getPrefs(context).getString("ad_config", "");
            if (!TextUtils.isEmpty(cache)) {
                adData = cache;
            }
            fetchRemoteConfig(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(adData)) {
            try {
                JSONObject adObject = new JSONObject(adData);
                return adObject.optString(configName, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * True only when switch_to_adx_id is exactly 1; 0, 2 or an absent key give false.
     */
    public static boolean isSwitchToAdxId(Context context) {
        int enableSwitch = getAdConfigInt(context, "switch_to_adx_id", 0);
        return enableSwitch == 1;
    }

    /**
     * Stores the enum constant's name so getConsentStatus can restore it with valueOf.
     */
    public static void saveConsentStatus(Context context, ConsentStatus status) {
        getPrefs(context).edit().putString("consent_status", status.name()).apply();
    }

    public static ConsentStatus getConsentStatus(Context context) {
        // UNKNOWN when nothing is stored; stored text that names no constant makes valueOf throw
        // IllegalArgumentException.
        return ConsentStatus.valueOf(getPrefs(context).getString("consent_status", ConsentStatus.UNKNOWN.name()));
    }

    public static int getEeaStatus(Context context) {
        // -1 when the key has never been written.
        return getPrefs(context).getInt("eea_status", -1);
    }
}
