/*
 * Global flag that provider suggestion tasks hold while a fetch runs; SuggestionFilter reads it
 * before starting another.
 */
package unnamed;

final class SuggestionTaskState {
  static volatile boolean inProgress;
}
