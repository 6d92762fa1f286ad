/*
 * Title-less Dialog created through its Builder, which only holds the context.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog without a title, whose window the caller fills.
 */
public final class AppDialog extends Dialog {
    AppDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, so this is done in the
        // constructor, before callers fill the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AppDialog build() {
            return new AppDialog(context);
        }
    }
}
