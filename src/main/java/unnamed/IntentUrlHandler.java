package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

public final class IntentUrlHandler implements Runnable {
    final TabController controller;
    final Intent intent;

    public IntentUrlHandler(TabController controller, Intent intent) {
        this.controller = controller;
        this.intent = intent;
    }

    @Override
    public void run() {
        String url = null;
        if (intent != null) {
            url = intent.getDataString();
        }
        // Bundle.getInt returns 0 for a missing key, so 0 means there is no origin tab. With no
        // origin and a null URL, nothing happens.
        int originTab = 0;
        if (intent != null && intent.getExtras() != null) {
            originTab = intent.getExtras().getInt("URL_INTENT_ORIGIN");
        }
        if (originTab == 0) {
            if (url != null) {
                if (url.startsWith("file://")) {
                    // url is reassigned above, so the anonymous listener needs this final copy.
                    final String path = url;
                    controller.tabView.showConfirmDialog(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            controller.addTab(path, true);
                            controller.openedFromIntent = true;
                            // addTab shows the tab at lastTabIndex after creating it, so the last
                            // tab is the one just added.
                            BrowserTab browserTab = controller.tabManager.getLastTab();
                            if (browserTab != null) {
                                browserTab.fromIntent = true;
                            }
                        }
                    });
                } else {
                    controller.addTab(url, true);
                    controller.openedFromIntent = true;
                    BrowserTab browserTab = controller.tabManager.getLastTab();
                    if (browserTab != null) {
                        browserTab.fromIntent = true;
                    }
                }
            }
        } else {
            BrowserTab browserTab = controller.tabManager.getTabById(originTab);
            if (browserTab != null) {
                browserTab.loadUrl(url);
            }
        }
    }
}
