/*
 * Handles the two buttons of an update dialog. UpdateClickListener dismisses the dialog and calls
 * openStore, which logs the click and opens the package's store page. When no app handles the
 * market scheme, openStore falls back to the store's web page. LaterClickListener only logs the
 * click and dismisses the dialog.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The buttons of the update prompt: open the announced app in the store, or close the prompt.
 */
public final class UpdateChecker {

    final void openStore(Context context, String packageName) {
        ContentAnalytics.logContentSelect(context, "UpdateDialog", "Click Update " + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // NEW_TASK lets startActivity work when context is not an Activity, such as an application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The same intent and flags are reused, with only the data swapped to the web page. If
            // that also finds no handler, the exception propagates to the caller.
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static final class UpdateClickListener implements DialogInterface.OnClickListener {
        private final UpdateChecker checker;
        private final Context context;
        private final String packageName;

        public UpdateClickListener(UpdateChecker checker, Context context, String packageName) {
            this.checker = checker;
            this.context = context;
            this.packageName = packageName;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed first, so it is gone even if openStore throws.
            dialog.dismiss();
            checker.openStore(context, packageName);
        }
    }

    public static final class LaterClickListener implements DialogInterface.OnClickListener {
        private final UpdateChecker checker;
        private final Context context;

        public LaterClickListener(UpdateChecker checker, Context context) {
            this.checker = checker;
            this.context = context;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Logs before dismissing. Nothing else changes, so the prompt can be shown again later
            // by whatever shows it.
            ContentAnalytics.logContentSelect(context, "UpdateDialog", "Click Later");
            dialog.dismiss();
        }
    }
}
