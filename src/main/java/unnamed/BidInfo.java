/*
 * Reads source, value, pid and bidding from a JSON object, defaulting missing strings to empty and
 * a missing bid to 0.0.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 广告竞价信息
 */
public final class BidInfo {
    public String placementId;
    public String source;
    private String value;

    private double bidding;

    public BidInfo(JSONObject ids) {
        source = ids.optString("source", "");
        value = ids.optString("value", "");
        placementId = ids.optString("pid", "");
        bidding = ids.optDouble("bidding", 0.0d);
    }
}
