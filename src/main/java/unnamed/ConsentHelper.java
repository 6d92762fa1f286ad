/*
 * Shows a consent dialog and reports whether the saved consent is non-personalized, reading both
 * states through RemoteConfig. showConsentDialog builds the dialog only when the EEA status is 0
 * and no consent has been saved. It fills in the tip text and records PERSONALIZED whether the
 * user presses continue or cancels. isNonPersonalized reads the saved status once and keeps the
 * answer in a static cache.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.ads.consent.ConsentStatus;

public final class ConsentHelper {
    public static boolean consentDialogShown;

    public static int consentDialogCount;

    /**
     * Three states: -1 not yet read, 0 false, 1 true. Once set, the stored status is not read
     * again in this process.
     */
    private static int cachedNonPersonalized = -1;

    public static boolean showConsentDialog(Context context, String appName) {
        try {
            if (RemoteConfig.getEeaStatus(context) == 0
                    && RemoteConfig.getConsentStatus(context) == ConsentStatus.UNKNOWN) {

                AppDialog.Builder builder = new AppDialog.Builder(context);
                final AppDialog dialog = builder.build();
                dialog.show();

                final View view = LayoutInflater.from(context).inflate(ConsentResourceIds.LayoutRes.simba_dialog_consent, null);

                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.getWindow().setContentView(view);

                TextView tvTip = ((TextView) view.findViewById(ConsentResourceIds.IdRes.ad_consent_tip));
                String tipText = context.getString(ConsentResourceIds.StringRes.simba_consent_tip);

                // Every '#' in the string resource is replaced by the app name.
                tipText = tipText.replace("#", appName);
                tvTip.setText(tipText);

                float FONT_SIZE_DP = 14;

                // Example: at fontScale 1.3 the size becomes 14 / 1.3 ≈ 10.77 sp, which the scale
                // turns back into about 14 dp on screen.
                float mDensity = context.getResources().getConfiguration().fontScale;

                // Keep the tip at a fixed size regardless of the user's font scale
                tvTip.setTextSize(TypedValue.COMPLEX_UNIT_SP, FONT_SIZE_DP / mDensity);

                ((TextView) view.findViewById(ConsentResourceIds.IdRes.ad_consent_continue_btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RemoteConfig.saveConsentStatus(context, ConsentStatus.PERSONALIZED);
                        dialog.dismiss();
                    }
                });
                // Cancelling with back saves the same PERSONALIZED status as the button, while
                // touches outside the dialog do not cancel it because setCanceledOnTouchOutside is
                // false.
                dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        RemoteConfig.saveConsentStatus(context, ConsentStatus.PERSONALIZED);
                        dialogInterface.dismiss();
                    }
                });

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);

                AdLog.logMessage(context, "consent lib show dialog");
                // True means the dialog is on screen, and the user's choice is saved later by the
                // listeners.
                return true;
            }
        } catch (Throwable e) {
            AdLog.logError(context, e);
        }
        AdLog.logMessage(context, "consent lib no need show dialog");
        return false;
    }

    public static boolean isNonPersonalized(Context context) {
        if (cachedNonPersonalized == -1) {
            cachedNonPersonalized = 0;
            if (RemoteConfig.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
                cachedNonPersonalized = 1;
            }
        }
        return cachedNonPersonalized == 1;
    }
}
