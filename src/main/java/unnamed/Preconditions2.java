/*
 * Throws a RuntimeException with a fixed message when given null, and otherwise does nothing.
 */
package unnamed;

public final class Preconditions2 {
  public static void requireNonNull(Object o) {
    if (o == null) {
      throw new RuntimeException("Object must not be null");
    }
  }
}
