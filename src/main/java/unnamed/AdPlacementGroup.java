/*
 * Parses one ad-type JSON object into its type string and one BidInfo per element of its pids
 * array, kept in array order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdPlacementGroup {
    public String type;
    public List<BidInfo> placements;

    public AdPlacementGroup(JSONObject pgObj) {
        try {
            type = pgObj.getString("type");
            placements = new ArrayList<>();
            JSONArray pids = pgObj.getJSONArray("pids");
            for (int j = 0; j < pids.length(); j++) {
                JSONObject pidObj = pids.getJSONObject(j);
                placements.add(new BidInfo(pidObj));
            }
        } catch (JSONException e) {
            // A JSON error only prints a trace: without type, placements stays null; a bad pids
            // element keeps the entries parsed before it.
            e.printStackTrace();
        }
    }
}
