/*
 * Emits one empty list and completes, so subscribers get a result instead of waiting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestion source when no provider is chosen: it emits an empty list.
 */
final class EmptySource implements Action {
  @Override
  public final void onResult(Object source) {
    Emitter<List<MediaItem>> emitter = (Emitter<List<MediaItem>>) source;
    emitter.emit(new ArrayList<MediaItem>(0));
    emitter.complete();
  }
}
