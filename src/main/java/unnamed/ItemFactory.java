/*
 * Supplies the animated items to lay out within given bounds.
 */
package unnamed;

import android.graphics.Rect;

public interface ItemFactory {
    AnimatedItem[] createItems(Rect bounds);
}
