/*
 * Callback type for native card ads, adding bindView for the loaded ad view to the AdListener
 * events.
 */
package unnamed;

import android.view.View;

/**
 * NativeCardLoader requires this type because it hands each loaded view to bindView.
 */
public interface NativeCardListener extends AdListener {
    void bindView(View view);
}
