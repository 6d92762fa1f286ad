/*
 * Builds support-library AlertDialogs and shows them all through show: a title over a list of
 * tappable rows, or a single-line text field with Cancel and OK. Rows are Item subclasses that
 * carry a title resource and their own action; text input comes back through DialogCallback.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

/**
 * Builds and shows the browser's small dialogs.
 */
public final class DialogHelper {

    /**
     * The context is not used; every dialog in this class is shown through here.
     */
    public static void show(Context context, Dialog dialog) {
        dialog.show();
    }

    /**
     * A list of rows; tapping one closes the dialog and runs the row's onClick.
     */
    public static void showList(Activity activity, int titleRes, final Item... items) {
        // Titles are resolved in item order, so the index a tap reports is the position of the
        // matching item; with no items the dialog shows only its title.
        CharSequence[] titles = new CharSequence[items.length];
        for (int i = 0; i < items.length; i++) {
            titles[i] = activity.getString(items[i].titleRes);
        }
        show(activity, new AlertDialog.Builder(activity).setTitle(titleRes)
                .setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        items[which].onClick();
                    }
                }).create());
    }

    /**
     * A text field prefilled with currentText. OK hands the trimmed text to the callback; empty
     * text is refused and the callback is not called.
     */
    public static void showInputDialog(Activity activity, int titleRes, int hintRes, String currentText,
                                       final DialogCallback callback) {
        final EditText editText = new EditText(activity);
        editText.setHint(hintRes);
        // Single line, so Enter does not put a newline into the value.
        editText.setSingleLine();
        editText.setText(currentText);
        // Cancel has no listener and only closes the dialog.
        show(activity, new AlertDialog.Builder(activity).setTitle(titleRes).setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed first, so text of only spaces counts as empty; for example, "  a
                        // b " reaches the callback as "a b".
                        String text = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(text)) {
                            callback.onInput(text);
                        }
                    }
                }).create());
    }

    /**
     * Receives the non-empty, trimmed text of an input dialog.
     */
    public interface DialogCallback {
        void onInput(String result);
    }

    /**
     * A list row: subclasses supply the action, and titleRes is a string resource read when the
     * list is built.
     */
    public abstract static class Item {
        final int titleRes;

        public Item(int titleRes) {
            this.titleRes = titleRes;
        }

        public abstract void onClick();
    }
}
