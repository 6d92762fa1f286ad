/*
 * Tests whether a sequence is accepted at a given index.
 */
package unnamed;

public interface CharacterMatcher {
    boolean accepts(CharSequence cs, int index);
}
