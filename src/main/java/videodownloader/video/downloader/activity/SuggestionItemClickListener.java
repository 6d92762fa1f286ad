/*
 * Completes a search from a tapped suggestion row. The text is read from one of two TextViews in
 * the row, copied into the search box and passed to performSearch. After that the keyboard is
 * hidden and focus is handed to the current tab.
 */
package videodownloader.video.downloader.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import unnamed.BrowserTab;

import videodownloader.video.downloader.R;

/**
 * Handles a tap on a suggestion row: fills the search box with its text and runs the search.
 */
final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final HomeActivity activity;
    /**
     * The search box that the suggestion list belongs to. It receives the chosen text and supplies
     * the window token used to hide the keyboard.
     */
    final AutoCompleteTextView searchView;

    SuggestionItemClickListener(HomeActivity activity, AutoCompleteTextView searchView) {
        this.activity = activity;
        this.searchView = searchView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Prefers the mh text. If it is null or starts with the R.string.fr text, k9 is used
        // instead.
        TextView tv = (TextView) view.findViewById(R.id.mh);
        Object ob = tv.getText();
        String str = ob != null ? ob.toString() : null;
        // Example: if mh starts with the R.string.fr text followed by more words, the row's k9
        // text is searched instead.
        if (str == null || str.startsWith(activity.getString(R.string.fr))) {
            tv = (TextView) view.findViewById(R.id.k9);
            ob = tv.getText();
            // If k9 has no text, str keeps the mh value, even when that value has the prefix. A
            // null result skips the search.
            if (ob != null)
                str = ob.toString();
        }
        if (str != null) {
            // setText runs before performSearch, so the box already shows the query when the
            // search starts.
            searchView.setText(str);
            activity.performSearch(str);
            InputMethodManager inputManager1 =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard and then clears the current tab's search focus, if a tab exists.
            inputManager1.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
            BrowserTab currentTab = activity.tabController.tabManager.getCurrentTab();
            if (currentTab != null)
                currentTab.requestFocus();
        }
    }
}
