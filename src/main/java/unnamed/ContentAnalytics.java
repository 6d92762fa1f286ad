/*
 * Sends one Firebase Analytics "select_content" event whose parameters are the given content type
 * and item id. Nothing is sent when context is null, or when FlagHolder.condition is set and not
 * satisfied. Any failure while building or logging the event is caught and printed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class ContentAnalytics
{

    public static void logContentSelect(Context context, String contentType, String itemId) {
        String[] prefix = new String[] {
                "content_type",
                "item_id"
        };
        String[] obj = new String[] {
                contentType,
                itemId
        };

        if (!(context == null || (FlagHolder.condition != null && !FlagHolder.condition.isSatisfied()))) {
            try {
                Bundle bundle = new Bundle();
                // Pairs the two arrays by index, so prefix[i] is the key for obj[i] and both must
                // keep the same length and order. A null value fails both instanceof checks, so
                // its key is simply left out of the bundle.
                for (int i = 0; i < prefix.length; i++) {
                    if (obj[i] instanceof String) {
                        bundle.putString(prefix[i], (String) obj[i]);
                    } else if ((Object) obj[i] instanceof Long) {
                        bundle.putLong(prefix[i], ((Long) (Object) obj[i]).longValue());
                    }
                }
                FirebaseAnalytics.getInstance(context).logEvent("select_content", bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        new StringBuilder().append(contentType).append("    ").append(itemId);
    }

}
