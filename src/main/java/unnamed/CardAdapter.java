/*
 * AdAdapter subtype NativeCardLoader requires of each adapter it instantiates by name.
 */
package unnamed;

public abstract class CardAdapter extends AdAdapter {
}
