/*
 * Reads the ad_type integer from the lucky_ad remote config JSON. It returns 0 when the string is
 * empty or null, the key is missing or non-numeric, or the JSON fails to parse.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class LuckyAdUtils {

    public static int getAdType(Context context) {
        int adType = 0;
        String luckyAdJson = RemoteConfig.getAdConfigString(context, "lucky_ad");
        if (!TextUtils.isEmpty(luckyAdJson)) {
            try {
                JSONObject jsonObj = new JSONObject(luckyAdJson);
                adType = jsonObj.optInt("ad_type", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return adType;
    }
}
