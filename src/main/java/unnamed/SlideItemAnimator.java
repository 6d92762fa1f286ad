/*
 * RecyclerView item animator in which removed items fade out while sliding half their width to the
 * left, and added items fade in from that offset. Moves and changes translate views into place.
 * The animate* callbacks only set starting translation and alpha and queue the holder.
 * runPendingAnimations then starts the batch in phases: removals first, moves and changes one
 * remove duration later, and additions after removals plus the longer of moves and changes.
 * Batches waiting on a delay sit in the *List fields, and started holders sit in the *Animations
 * lists until their end listener fires. isRunning and dispatchIfIdle use both to detect when all
 * work is done.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public final class SlideItemAnimator extends SimpleItemAnimator {
	/**
	 * Holders queued by animateRemove and waiting for runPendingAnimations; the next three lists
	 * hold the other queued kinds.
	 */
	private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
	private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
	private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
	private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
	/**
	 * Batches handed to a possibly delayed runnable. Each runnable empties its batch and removes
	 * it from the list once it has started every animation in it.
	 */
	final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
	final ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
	final ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();
	/**
	 * Holders whose animation has started but whose end listener has not yet run; the next three
	 * lists track the other kinds the same way.
	 */
	final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
	final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
	final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
	final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();
	/**
	 * Default interpolator of a fresh ValueAnimator, cached by prepareAnimation on first use.
	 */
	private TimeInterpolator interpolator;

	@Override
	public final void runPendingAnimations() {
		boolean hasRemovals = !pendingRemovals.isEmpty();
		boolean hasMoves = !pendingMoves.isEmpty();
		boolean hasChanges = !pendingChanges.isEmpty();
		boolean hasAdditions = !pendingAdditions.isEmpty();
		// Nothing queued means no animations start and no finished callback is dispatched.
		if (!hasRemovals && !hasMoves && !hasAdditions && !hasChanges) {
			return;
		}
		// Removed items fade out while sliding half their width to the left
		for (final RecyclerView.ViewHolder holder : pendingRemovals) {
			final View view = holder.itemView;
			final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
			removeAnimations.add(holder);
			// Integer division applies: a 301-pixel-wide view slides to translationX -150.
			animation.setDuration(getRemoveDuration())
					.alpha(0.0F)
					.translationX(-view.getWidth() / 2)
					.setInterpolator(new AccelerateInterpolator())
					.setListener(new EmptyAnimatorListener() {
						@Override
						public void onAnimationEnd(View view) {
							// The listener clears itself and restores alpha and translation, so a
							// recycled view is not reused invisible or shifted.
							animation.setListener(null);
							ViewCompat.setAlpha(view, 1);
							ViewCompat.setTranslationX(view, 0);
							dispatchAnimationFinished(holder);
							removeAnimations.remove(holder);
							dispatchIfIdle();
						}
					}).start();
		}
		pendingRemovals.clear();
		if (hasMoves) {
			// A copy is taken so pendingMoves can be cleared and refilled while this batch waits
			// for its start.
			final ArrayList<MoveInfo> moves = new ArrayList<>();
			moves.addAll(pendingMoves);
			movesList.add(moves);
			pendingMoves.clear();
			Runnable mover = new Runnable() {
				@Override
				public void run() {
					for (MoveInfo moveInfo : moves) {
						final RecyclerView.ViewHolder holder = moveInfo.holder;
						final View view = holder.itemView;
						final int deltaX = moveInfo.toX - moveInfo.fromX;
						final int deltaY = moveInfo.toY - moveInfo.fromY;
						if (deltaX != 0) {
							// Animating to 0 removes the offset that animateMove set, so the view
							// glides from its old place to its new layout position.
							ViewCompat.animate(view).translationX(0.0F);
						}
						if (deltaY != 0) {
							ViewCompat.animate(view).translationY(0.0F);
						}
						final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
						moveAnimations.add(holder);
						animation.setDuration(getMoveDuration())
								.setListener(new EmptyAnimatorListener() {
									// Snaps only the axes that actually moved back to zero.
									@Override
									public void onAnimationCancel(View view) {
										if (deltaX != 0) {
											ViewCompat.setTranslationX(view, 0.0F);
										}
										if (deltaY != 0) {
											ViewCompat.setTranslationY(view, 0.0F);
										}
									}

									@Override
									public void onAnimationEnd(View view) {
										animation.setListener(null);
										dispatchAnimationFinished(holder);
										moveAnimations.remove(holder);
										dispatchIfIdle();
									}
								}).start();
					}
					// The batch leaves movesList only after all its animations have started; from
					// then on moveAnimations tracks those holders.
					moves.clear();
					movesList.remove(moves);
				}
			};
			if (hasRemovals) {
				// When the pass also has removals, moves wait one remove duration, posted on the
				// first moved view's animation timing.
				ViewCompat.postOnAnimationDelayed(moves.get(0).holder.itemView, mover, getRemoveDuration());
			} else {
				mover.run();
			}
		}
		if (hasChanges) {
			final ArrayList<ChangeInfo> changes = new ArrayList<>();
			changes.addAll(pendingChanges);
			changesList.add(changes);
			pendingChanges.clear();
			Runnable changer = new Runnable() {
				@Override
				public void run() {
					for (final ChangeInfo change : changes) {
						RecyclerView.ViewHolder oldHolder = change.oldHolder;
						View oldView = oldHolder == null ? null : oldHolder.itemView;
						RecyclerView.ViewHolder newHolder = change.newHolder;
						final View newView = newHolder != null ? newHolder.itemView : null;
						if (oldView != null) {
							final ViewPropertyAnimatorCompat oldViewAnimation = ViewCompat.animate(oldView).setDuration(getChangeDuration());
							changeAnimations.add(change.oldHolder);
							// The old view slides by the full layout delta while fading out; for
							// example, moving from y 100 to y 40 ends at translationY -60.
							oldViewAnimation.translationX(change.toX - change.fromX);
							oldViewAnimation.translationY(change.toY - change.fromY);
							oldViewAnimation.alpha(0.0F).setListener(new EmptyAnimatorListener() {
								@Override
								public void onAnimationEnd(View view) {
									oldViewAnimation.setListener(null);
									ViewCompat.setAlpha(view, 1.0F);
									ViewCompat.setTranslationX(view, 0.0F);
									ViewCompat.setTranslationY(view, 0.0F);
									dispatchAnimationFinished(change.oldHolder);
									changeAnimations.remove(change.oldHolder);
									dispatchIfIdle();
								}
							}).start();
						}
						if (newView != null) {
							final ViewPropertyAnimatorCompat newViewAnimation = ViewCompat.animate(newView);
							// The new view starts from the negative delta and alpha 0 set in
							// animateChange, and glides to zero while fading in.
							changeAnimations.add(change.newHolder);
							newViewAnimation.translationX(0.0F).translationY(0.0F).setDuration(getChangeDuration())
									.alpha(1.0F).setListener(new EmptyAnimatorListener() {
										@Override
										public void onAnimationEnd(View view) {
											newViewAnimation.setListener(null);
											ViewCompat.setAlpha(newView, 1.0F);
											ViewCompat.setTranslationX(newView, 0.0F);
											ViewCompat.setTranslationY(newView, 0.0F);
											dispatchAnimationFinished(change.newHolder);
											changeAnimations.remove(change.newHolder);
											dispatchIfIdle();
										}
									}).start();
						}
					}
					changes.clear();
					changesList.remove(changes);
				}
			};
			if (hasRemovals) {
				ViewCompat.postOnAnimationDelayed(changes.get(0).oldHolder.itemView, changer, getRemoveDuration());
			} else {
				changer.run();
			}
		}
		if (hasAdditions) {
			final ArrayList<RecyclerView.ViewHolder> adds = new ArrayList<>();
			adds.addAll(pendingAdditions);
			additionsList.add(adds);
			pendingAdditions.clear();
			Runnable adder = new Runnable() {
				@Override
				public void run() {
					for (final RecyclerView.ViewHolder holder : adds) {
						final View view = holder.itemView;
						final ViewPropertyAnimatorCompat animation = ViewCompat.animate(view);
						addAnimations.add(holder);
						animation.alpha(1.0F)
								.translationX(0)
								.setDuration(getAddDuration())
								.setInterpolator(new FastOutSlowInCompat())
								.setListener(new EmptyAnimatorListener() {
									@Override
									public void onAnimationCancel(View view) {
										ViewCompat.setAlpha(view, 1);
										ViewCompat.setTranslationX(view, 0);
									}

									@Override
									public void onAnimationEnd(View view) {
										animation.setListener(null);
										dispatchAnimationFinished(holder);
										addAnimations.remove(holder);
										dispatchIfIdle();
									}
								}).start();
					}
					adds.clear();
					additionsList.remove(adds);
				}
			};
			// Additions start after removals and the longer of moves and changes
			if (hasRemovals || hasMoves || hasChanges) {
				// If remove, move and change durations are 120, 250 and 250 ms, additions wait 120
				// + max(250, 250) = 370 ms; with only a 250 ms move they wait 250 ms.
				long removeDelay = hasRemovals ? getRemoveDuration() : 0;
				long moveDelay = hasMoves ? getMoveDuration() : 0;
				long changeDelay = hasChanges ? getChangeDuration() : 0;
				long totalDelay = removeDelay + Math.max(moveDelay, changeDelay);
				View view = adds.get(0).itemView;
				ViewCompat.postOnAnimationDelayed(view, adder, totalDelay);
			} else {
				adder.run();
			}
		}
	}

	@Override
	public final boolean animateRemove(RecyclerView.ViewHolder holder) {
		// Returning true tells RecyclerView to call runPendingAnimations later; until then the
		// holder waits in pendingRemovals.
		prepareAnimation(holder);
		pendingRemovals.add(holder);
		return true;
	}

	@Override
	public final boolean animateAdd(RecyclerView.ViewHolder holder) {
		prepareAnimation(holder);
		// Additions start invisible and shifted left by half the width, which mirrors the end
		// state of a removal.
		ViewCompat.setAlpha(holder.itemView, 0);
		ViewCompat.setTranslationX(holder.itemView, -holder.itemView.getWidth() / 2);
		pendingAdditions.add(holder);
		return true;
	}

	@Override
	public final boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY,
									 int toX, int toY) {
		final View view = holder.itemView;
		// Leftover translation from an interrupted animation is added so the move starts where the
		// view is drawn; += truncates it to int, so fromX 0 with translationX 20.7 becomes 20.
		fromX += ViewCompat.getTranslationX(holder.itemView);
		fromY += ViewCompat.getTranslationY(holder.itemView);
		// An earlier move of this holder is ended before the check below, also when nothing is
		// left to animate.
		prepareAnimation(holder);
		int deltaX = toX - fromX;
		int deltaY = toY - fromY;
		if (deltaX == 0 && deltaY == 0) {
			dispatchAnimationFinished(holder);
			return false;
		}
		if (deltaX != 0) {
			// The view is pushed back to its old place: moving from y 300 to y 100 gives deltaY
			// -200, so it sits at translationY 200 until animated to 0.
			ViewCompat.setTranslationX(view, -deltaX);
		}
		if (deltaY != 0) {
			ViewCompat.setTranslationY(view, -deltaY);
		}
		pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
		return true;
	}

	@Override
	public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
		// When the same holder is used for both states, the change is treated as a plain move, or
		// reported finished at once if nothing moved.
		if (oldHolder == newHolder) {
			int deltaX = fromX - toX;
			int deltaY = fromY - toY;
			if (deltaX == 0 && deltaY == 0) {
				dispatchAnimationFinished(oldHolder);
				return false;
			}
			return animateMove(oldHolder, fromX, fromY, toX, toY);
		}
		// Translation and alpha are read before prepareAnimation ends the running animation, and
		// written back afterwards, so the change continues from where the view is drawn.
		float prevTranslationX = ViewCompat.getTranslationX(oldHolder.itemView);
		float prevTranslationY = ViewCompat.getTranslationY(oldHolder.itemView);
		float prevAlpha = ViewCompat.getAlpha(oldHolder.itemView);
		prepareAnimation(oldHolder);
		// The old view's leftover translation is subtracted: from x 0 to x 50 with
		// prevTranslationX 10 gives deltaX 40, and the new view starts at translationX -40.
		int deltaX = (int) (toX - fromX - prevTranslationX);
		int deltaY = (int) (toY - fromY - prevTranslationY);
		ViewCompat.setTranslationX(oldHolder.itemView, prevTranslationX);
		ViewCompat.setTranslationY(oldHolder.itemView, prevTranslationY);
		ViewCompat.setAlpha(oldHolder.itemView, prevAlpha);
		if (newHolder != null) {
			prepareAnimation(newHolder);
			ViewCompat.setTranslationX(newHolder.itemView, -deltaX);
			ViewCompat.setTranslationY(newHolder.itemView, -deltaY);
			ViewCompat.setAlpha(newHolder.itemView, 0);
		}
		pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
		return true;
	}

	private void clearChangesFor(List<ChangeInfo> changes, RecyclerView.ViewHolder item) {
		// Walks backwards so a removal does not skip the next entry; an entry is dropped only once
		// both of its holders are cleared.
		for (int i = changes.size() - 1; i >= 0; i--) {
			ChangeInfo change = changes.get(i);
			if (clearChangeHolder(change, item)) {
				if (change.oldHolder == null && change.newHolder == null) {
					changes.remove(change);
				}
			}
		}
	}

	private void clearChange(ChangeInfo change) {
		if (change.oldHolder != null) {
			clearChangeHolder(change, change.oldHolder);
		}
		if (change.newHolder != null) {
			clearChangeHolder(change, change.newHolder);
		}
	}

	/**
	 * Clears one side per call, checking the new holder first. The matched view is reset to alpha
	 * 1 with no translation and reported finished; the result is false when neither side matches.
	 */
	private boolean clearChangeHolder(ChangeInfo change, RecyclerView.ViewHolder item) {
		if (change.newHolder == item) {
			change.newHolder = null;
		} else if (change.oldHolder == item) {
			change.oldHolder = null;
		} else {
			return false;
		}
		ViewCompat.setAlpha(item.itemView, 1);
		ViewCompat.setTranslationX(item.itemView, 0);
		ViewCompat.setTranslationY(item.itemView, 0);
		dispatchAnimationFinished(item);
		return true;
	}

	@Override
	public final void endAnimation(RecyclerView.ViewHolder item) {
		final View view = item.itemView;
		// Cancelling stops any started animation. The steps below reset queued or batched state
		// for this holder wherever it appears.
		ViewCompat.animate(view).cancel();
		for (int i = pendingMoves.size() - 1; i >= 0; i--) {
			MoveInfo moveInfo = pendingMoves.get(i);
			if (moveInfo.holder == item) {
				ViewCompat.setTranslationY(view, 0);
				ViewCompat.setTranslationX(view, 0);
				dispatchAnimationFinished(item);
				pendingMoves.remove(i);
			}
		}
		clearChangesFor(pendingChanges, item);
		if (pendingRemovals.remove(item)) {
			ViewCompat.setAlpha(view, 1);
			dispatchAnimationFinished(item);
		}
		if (pendingAdditions.remove(item)) {
			ViewCompat.setAlpha(view, 1);
			dispatchAnimationFinished(item);
		}
		// Emptied batches are dropped here, so their runnable, if it still runs later, finds
		// nothing to animate.
		for (int i = changesList.size() - 1; i >= 0; i--) {
			ArrayList<ChangeInfo> changes = changesList.get(i);
			clearChangesFor(changes, item);
			if (changes.isEmpty()) {
				changesList.remove(i);
			}
		}
		for (int i = movesList.size() - 1; i >= 0; i--) {
			ArrayList<MoveInfo> moves = movesList.get(i);
			for (int j = moves.size() - 1; j >= 0; j--) {
				MoveInfo moveInfo = moves.get(j);
				if (moveInfo.holder == item) {
					ViewCompat.setTranslationY(view, 0);
					ViewCompat.setTranslationX(view, 0);
					dispatchAnimationFinished(item);
					moves.remove(j);
					if (moves.isEmpty()) {
						movesList.remove(i);
					}
					// The search stops at the first match in each move batch.
					break;
				}
			}
		}
		for (int i = additionsList.size() - 1; i >= 0; i--) {
			ArrayList<RecyclerView.ViewHolder> addition = additionsList.get(i);
			if (addition.remove(item)) {
				ViewCompat.setAlpha(view, 1);
				dispatchAnimationFinished(item);
				if (addition.isEmpty()) {
					additionsList.remove(i);
				}
			}
		}
		// The holder then leaves every running list, and the all-finished callback fires if
		// nothing else is queued or running.
		removeAnimations.remove(item);
		addAnimations.remove(item);
		changeAnimations.remove(item);
		moveAnimations.remove(item);
		dispatchIfIdle();
	}

	// Restores the default interpolator on the view's animator and ends any running animation
	private void prepareAnimation(RecyclerView.ViewHolder holder) {
		View view = holder.itemView;
		if (interpolator == null) {
			// Read once from a throwaway ValueAnimator and reused for every later holder.
			interpolator = new ValueAnimator().getInterpolator();
		}
		view.animate().setInterpolator(interpolator);
		// endAnimation may dispatch finished callbacks for this holder before it is queued again.
		endAnimation(holder);
	}

	@Override
	public final boolean isRunning() {
		// The batch lists are included so work waiting on a posted delay still counts as running.
		return (!pendingAdditions.isEmpty() ||
				!pendingChanges.isEmpty() ||
				!pendingMoves.isEmpty() ||
				!pendingRemovals.isEmpty() ||
				!moveAnimations.isEmpty() ||
				!removeAnimations.isEmpty() ||
				!addAnimations.isEmpty() ||
				!changeAnimations.isEmpty() ||
				!movesList.isEmpty() ||
				!additionsList.isEmpty() ||
				!changesList.isEmpty());
	}

	final void dispatchIfIdle() {
		// Reached from each end listener and from endAnimation, so the all-finished callback fires
		// once the last tracked holder is done.
		if (!isRunning()) {
			dispatchAnimationsFinished();
		}
	}

	@Override
	public final void endAnimations() {
		int i;
		// Queued work has not started, so views are set to their end state: moves lose their
		// offset, additions become opaque, and removals are only reported finished.
		for (i = pendingMoves.size() - 1; i >= 0; i--) {
			MoveInfo moveInfo = pendingMoves.get(i);
			View view = moveInfo.holder.itemView;
			ViewCompat.setTranslationY(view, 0);
			ViewCompat.setTranslationX(view, 0);
			dispatchAnimationFinished(moveInfo.holder);
			pendingMoves.remove(i);
		}
		for (i = pendingRemovals.size() - 1; i >= 0; i--) {
			RecyclerView.ViewHolder item = pendingRemovals.get(i);
			dispatchAnimationFinished(item);
			pendingRemovals.remove(i);
		}
		for (i = pendingAdditions.size() - 1; i >= 0; i--) {
			RecyclerView.ViewHolder item = pendingAdditions.get(i);
			View view = item.itemView;
			ViewCompat.setAlpha(view, 1);
			dispatchAnimationFinished(item);
			pendingAdditions.remove(i);
		}
		for (i = pendingChanges.size() - 1; i >= 0; i--) {
			clearChange(pendingChanges.get(i));
		}
		pendingChanges.clear();
		// With nothing batched or running, the method returns here without dispatching the
		// all-finished callback.
		if (!isRunning()) {
			return;
		}
		for (i = movesList.size() - 1; i >= 0; i--) {
			ArrayList<MoveInfo> moves = movesList.get(i);
			for (int j = moves.size() - 1; j >= 0; j--) {
				MoveInfo moveInfo = moves.get(j);
				View view = moveInfo.holder.itemView;
				ViewCompat.setTranslationY(view, 0);
				ViewCompat.setTranslationX(view, 0);
				dispatchAnimationFinished(moveInfo.holder);
				moves.remove(j);
				if (moves.isEmpty()) {
					movesList.remove(moves);
				}
			}
		}
		for (i = additionsList.size() - 1; i >= 0; i--) {
			ArrayList<RecyclerView.ViewHolder> additions = additionsList.get(i);
			for (int j = additions.size() - 1; j >= 0; j--) {
				RecyclerView.ViewHolder item = additions.get(j);
				View view = item.itemView;
				ViewCompat.setAlpha(view, 1);
				dispatchAnimationFinished(item);
				additions.remove(j);
				if (additions.isEmpty()) {
					additionsList.remove(additions);
				}
			}
		}
		for (i = changesList.size() - 1; i >= 0; i--) {
			ArrayList<ChangeInfo> changes = changesList.get(i);
			for (int j = changes.size() - 1; j >= 0; j--) {
				ChangeInfo change = changes.get(j);
				clearChange(change);
				if (changes.isEmpty()) {
					changesList.remove(changes);
				}
			}
		}
		// The view animations of holders still in the running lists are cancelled, then the
		// all-finished callback is dispatched directly.
		cancelAll(removeAnimations);
		cancelAll(moveAnimations);
		cancelAll(addAnimations);
		cancelAll(changeAnimations);
		dispatchAnimationsFinished();
	}

	/**
	 * Cancels each holder's view animation, from last to first.
	 */
	private static void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
		for (int i = viewHolders.size() - 1; i >= 0; i--) {
			ViewCompat.animate(viewHolders.get(i).itemView).cancel();
		}
	}

	/**
	 * Start and end layout positions of one queued move; fromX and fromY already include the
	 * view's translation at the time it was queued.
	 */
	static final class MoveInfo {
		public final RecyclerView.ViewHolder holder;
		public final int fromX;
		public final int fromY;
		public final int toX;
		public final int toY;

		MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
			this.holder = holder;
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}
	}

	/**
	 * Old and new holder of one change, plus their layout positions. Each holder is set to null as
	 * it is cleared, and clearChangesFor drops the entry once both are null.
	 */
	static final class ChangeInfo {
		public RecyclerView.ViewHolder oldHolder;
		public RecyclerView.ViewHolder newHolder;
		public int fromX;
		public int fromY;
		public int toX;
		public int toY;

		private ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder) {
			this.oldHolder = oldHolder;
			this.newHolder = newHolder;
		}

		ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
				   int fromX, int fromY, int toX, int toY) {
			this(oldHolder, newHolder);
			this.fromX = fromX;
			this.fromY = fromY;
			this.toX = toX;
			this.toY = toY;
		}

		@Override
		public final String toString() {
			return "ChangeInfo{"
					+ "oldHolder=" + oldHolder
					+ ", newHolder=" + newHolder
					+ ", fromX=" + fromX
					+ ", fromY=" + fromY
					+ ", toX=" + toX
					+ ", toY=" + toY + '}';
		}
	}

	/**
	 * Listener with empty methods, so the animations above override only the callbacks they need.
	 */
	static class EmptyAnimatorListener implements ViewPropertyAnimatorListener {
		@Override
		public void onAnimationEnd(View view) {
		}

		@Override
		public void onAnimationStart(View view) {
		}

		@Override
		public void onAnimationCancel(View view) {
		}
	}
}
