/*
 * Process-wide settings and counters, persisted as a single JSON string under one key in the
 * default shared preferences. The constructor reads that string once and gives each field its
 * stored value or a default. save writes every field back under the same short keys, so a field
 * added to one side needs the same key and default on the other. Callers change the public fields
 * directly and must call save for the changes to outlive the process. On save, two flags are reset
 * to true once their timestamps are more than a week old.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsStore {
    /**
     * Built on the first getInstance call and returned on every later call.
     */
    private static SettingsStore instance;
    public boolean adsEnabled = false;
    private String pendingUrl = "";
    private String pendingTitle = "";
    private boolean rateLimitFlag = true;
    private boolean rateLimitFlagTwo = true;
    private long lastCheckTime;
    private long lastShownTime;
    private long lastResetTime;
    /**
     * Defaults to the construction time when no settings string has been saved yet.
     */
    public long firstLaunchTime = System.currentTimeMillis();
    public boolean promptShown = false;
    public boolean promptEnabled = true;
    private int retryLimit = 3;
    public int launchCount = 0;
    public int priority = -1;
    public boolean autoCheck = true;
    public String savedText = "";
    public int usageCount;
    private int clickCount;
    public int adCount;
    public int rateCount;
    public int shareCount;
    public int guideStep;
    private boolean feedbackSent;
    public long lastRateTime;
    public long lastOpenTime;
    public boolean rated;
    private int version = 1;
    public int selectedIndex;
    /**
     * The download folder; empty until FileUtils.getSaveDir or a folder picker sets it.
     */
    public String downloadPath = "";
    /**
     * False when downloads wait for Wi-Fi.
     */
    public boolean allowMobileDownload = true;
    public boolean syncToGallery = true;
    public boolean muted;
    public int orientation;
    public int updatePromptCount;
    public int promptStage;
    public int promptCounter;
    public int downloadingCount;
    public int downloadedCount;
    public int unseenCount;

    private SettingsStore(Context context) {
        // A missing key gives an empty string, so on a first run every field keeps its
        // initializer.
        String settingsJson = PreferenceManager.getDefaultSharedPreferences(context).getString("waa", "");
        if (!TextUtils.isEmpty(settingsJson)) {
            try {
                JSONObject json = new JSONObject(settingsJson);
                pendingUrl = json.optString("wab");
                pendingTitle = json.optString("wac");
                rateLimitFlag = json.optBoolean("wad", true);
                lastCheckTime = json.optLong("wae", 0L);
                rateLimitFlagTwo = json.optBoolean("waf", true);
                lastShownTime = json.optLong("wag", 0L);
                lastResetTime = json.optLong("wah", 0L);
                // A saved string without this key sets firstLaunchTime to 0, not to the current time.
                firstLaunchTime = json.optLong("wai", 0L);
                usageCount = json.optInt("waj", 0);
                promptShown = json.optBoolean("wak", false);
                promptEnabled = json.optBoolean("wal", true);
                retryLimit = json.optInt("wam", 3);
                rateCount = json.optInt("wan", 0);
                launchCount = json.optInt("wao", 0);
                shareCount = json.optInt("wap", 0);
                guideStep = json.optInt("waq", 0);
                priority = json.optInt("war", -1);
                lastRateTime = json.optLong("was", 0L);
                rated = json.optBoolean("wat", false);
                autoCheck = json.optBoolean("wau", true);
                savedText = json.optString("wav");
                feedbackSent = json.optBoolean("waw", false);
                lastOpenTime = json.optLong("wax", 0L);
                clickCount = json.optInt("way", 0);
                adCount = json.optInt("waz", 0);
                // The fallback is the field's current value of 1, taken from its initializer
                // rather than a literal.
                version = json.optInt("wba", version);
                selectedIndex = json.optInt("wbb", 0);
                downloadPath = json.optString("wbc");
                allowMobileDownload = json.optBoolean("wbd", true);
                syncToGallery = json.optBoolean("wbe", true);
                muted = json.optBoolean("wbf", false);
                orientation = json.optInt("wbg", 0);
                updatePromptCount = json.optInt("wbh", 0);
                promptStage = json.optInt("wbi", 0);
                promptCounter = json.optInt("wbj", 0);
                downloadingCount = json.optInt("wbk", 0);
                downloadedCount = json.optInt("wbl", 0);
                unseenCount = json.optInt("wbm", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static SettingsStore getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Fields changed in memory reach storage only through this call; nothing else writes them.
     */
    public final void save(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("wab", pendingUrl);
            json.put("wac", pendingTitle);
            // 604800000 ms is seven days (7 × 24 × 3600 × 1000). For example, a lastCheckTime of 0
            // on a fresh install makes the gap huge, so the first save forces the flag to true.
            // The field itself changes too, not only the saved copy.
            if (System.currentTimeMillis() - lastCheckTime > 604800000L) {
                rateLimitFlag = true;
            }
            json.put("wad", rateLimitFlag);
            json.put("wae", lastCheckTime);
            // The same seven-day rule, measured from lastShownTime.
            if (System.currentTimeMillis() - lastShownTime > 604800000L) {
                rateLimitFlagTwo = true;
            }
            json.put("waf", rateLimitFlagTwo);
            json.put("wag", lastShownTime);
            json.put("wah", lastResetTime);
            json.put("wai", firstLaunchTime);
            json.put("waj", usageCount);
            json.put("wak", promptShown);
            json.put("wal", promptEnabled);
            json.put("wam", retryLimit);
            json.put("wan", rateCount);
            json.put("wao", launchCount);
            json.put("wap", shareCount);
            json.put("waq", guideStep);
            json.put("war", priority);
            json.put("was", lastRateTime);
            json.put("wat", rated);
            json.put("wau", autoCheck);
            json.put("wav", savedText);
            json.put("waw", feedbackSent);
            json.put("wax", lastOpenTime);
            json.put("way", clickCount);
            json.put("waz", adCount);
            json.put("wba", version);
            json.put("wbb", selectedIndex);
            json.put("wbc", downloadPath);
            json.put("wbd", allowMobileDownload);
            json.put("wbe", syncToGallery);
            json.put("wbf", muted);
            json.put("wbg", orientation);
            json.put("wbh", updatePromptCount);
            json.put("wbi", promptStage);
            json.put("wbj", promptCounter);
            json.put("wbk", downloadingCount);
            json.put("wbl", downloadedCount);
            json.put("wbm", unseenCount);
            String jsonStr = json.toString();
            // apply writes asynchronously and reports no error to the caller.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("waa", jsonStr).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
