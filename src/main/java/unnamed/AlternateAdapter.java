/*
 * AdAdapter subclass that declares no members of its own.
 */
package unnamed;

public abstract class AlternateAdapter extends AdAdapter {
}
