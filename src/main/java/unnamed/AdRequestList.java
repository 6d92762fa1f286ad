/*
 * Ordered AdItem list carrying the listener its loader reports to, plus a name.
 */
package unnamed;

import java.util.ArrayList;

public final class AdRequestList extends ArrayList<AdItem> {

    public AdListener listener;
    public String name;

    public AdRequestList() {
        this(null);
    }

    public AdRequestList(AdListener l) {
        listener = l;
    }
}
