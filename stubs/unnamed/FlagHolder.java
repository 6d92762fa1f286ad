// Stand-in for Firebase Analytics' internal collection flag: while a condition is set and not
// satisfied, ContentAnalytics logs nothing. None is set by default.
package unnamed;

public final class FlagHolder {
  public interface Condition {
    boolean isSatisfied();
  }

  public static Condition condition;
}
