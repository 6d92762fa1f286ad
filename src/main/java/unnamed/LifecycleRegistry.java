/*
 * Tracks the lifecycle state of one owner and moves registered observers to it one event at a
 * time. handleLifecycleEvent sets the new state and then loops. Observers above the state are
 * stepped down newest first with ON_PAUSE, ON_STOP and ON_DESTROY, and observers below it are
 * stepped up eldest first by forwardPass. The loop ends when the eldest and newest entries both
 * match. addObserver brings a new observer up from INITIALIZED the same way. Events raised inside
 * a callback do not dispatch recursively: the flags make the running loop stop and restart with
 * the latest state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import android.arch.core.internal.FastSafeIterableMap;
import android.arch.core.internal.SafeIterableMap;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;

/**
 * An implementation of {@link Lifecycle} that can handle multiple observers.
 */
public final class LifecycleRegistry extends Lifecycle {
    /**
     * Observers together with their current states.
     */
    private FastSafeIterableMap<Object, ObserverWithState> observerMap =
            new FastSafeIterableMap<>();
    /**
     * Current state
     */
    public Lifecycle.State mState;
    /**
     * The provider that owns this Lifecycle.
     */
    private final LifecycleOwner lifecycleOwner;

    /**
     * Number of addObserver calls in progress; while it is non-zero, handleLifecycleEvent only
     * records the new state.
     */
    private int addingCount = 0;

    /**
     * True while the dispatch loop runs, so an event raised by a callback does not start a second
     * loop.
     */
    private boolean handlingEvent = false;
    /**
     * Set by a nested event; every dispatch loop checks it and stops early so the outer loop can
     * recheck against the newest mState.
     */
    private boolean newEventOccurred = false;
    /**
     * A state is pushed before each dispatch and popped after it, so the stack is balanced around
     * every callback.
     */
    private ArrayList<Lifecycle.State> parentStates = new ArrayList<>();

    /**
     * Creates a new LifecycleRegistry for the given provider.
     *
     * @param provider The owner LifecycleOwner
     */
    public LifecycleRegistry(LifecycleOwner provider) {
        this.lifecycleOwner = provider;
        mState = Lifecycle.State.INITIALIZED;
    }

    /**
     * Moves the Lifecycle to the given state and dispatches necessary events to the observers.
     *
     * @param event The new event
     */
    public final void handleLifecycleEvent(Lifecycle.Event event) {
        // mState changes at once, even when dispatch is deferred, so getCurrentState shows the new
        // value immediately.
        mState = getStateAfter(event);
        if (handlingEvent || addingCount != 0) {
            newEventOccurred = true;
            return;
        }
        handlingEvent = true;
        while (true) {
            // done once the eldest and the newest observer are both at the current state
            boolean synced;
            // An empty map counts as synced; otherwise only the eldest and newest entries are
            // compared.
            if (observerMap.size() != 0) {
                Lifecycle.State eldestState = observerMap.eldest().getValue().state;
                Lifecycle.State newestState = observerMap.newest().getValue().state;
                synced = eldestState == newestState && mState == newestState;
            } else {
                synced = true;
            }
            if (synced) {
                newEventOccurred = false;
                handlingEvent = false;
                return;
            }
            newEventOccurred = false;
            // Downward pass, run when mState is below the eldest observer's state. For example,
            // ON_STOP sets CREATED, and an observer at RESUMED then gets ON_PAUSE (to STARTED)
            // followed by ON_STOP (to CREATED).
            if (mState.compareTo(observerMap.eldest().getValue().state) < 0) {
                SafeIterableMap map = observerMap;
                Iterator iterator = map.descendingIterator();
                while (iterator.hasNext() && !newEventOccurred) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    ObserverWithState observer = (ObserverWithState) entry.getValue();
                    // The contains check stops events to an observer that a callback removed; the
                    // newEventOccurred check abandons the pass when a nested event arrives.
                    while (observer.state.compareTo(mState) > 0 && !newEventOccurred
                            && observerMap.contains(entry.getKey())) {
                        Lifecycle.State state = observer.state;
                        Lifecycle.Event downEvent;
                        switch (state) {
                            // No event leads down from INITIALIZED or DESTROYED, so reaching
                            // either one here throws.
                            case INITIALIZED:
                                throw new IllegalArgumentException();
                            case CREATED:
                                downEvent = Lifecycle.Event.ON_DESTROY;
                                break;
                            case STARTED:
                                downEvent = Lifecycle.Event.ON_STOP;
                                break;
                            case RESUMED:
                                downEvent = Lifecycle.Event.ON_PAUSE;
                                break;
                            case DESTROYED:
                                throw new IllegalArgumentException();
                            default:
                                throw new IllegalArgumentException("Unexpected state value " + state);
                        }
                        // The pushed state is the one the observer is heading to.
                        pushParentState(getStateAfter(downEvent));
                        observer.dispatchEvent(lifecycleOwner, downEvent);
                        popParentState();
                    }
                }
            }
            // Upward pass, run if the newest observer is still below mState; the outer loop
            // repeats until the sync check passes.
            Map.Entry newest = observerMap.newest();
            if (!newEventOccurred && newest != null
                    && mState.compareTo(((ObserverWithState) newest.getValue()).state) > 0) {
                forwardPass();
            }
        }
    }

    /**
     * Takes a GenericLifecycleObserver and brings it up to the current state.
     */
    @Override
    public final void addObserver(LifecycleObserver observer) {
        ObserverWithState holder = new ObserverWithState();
        // A new observer starts at INITIALIZED, or at DESTROYED when the owner is already
        // destroyed, in which case the loop below sends nothing.
        holder.state = mState == Lifecycle.State.DESTROYED ? Lifecycle.State.DESTROYED : Lifecycle.State.INITIALIZED;
        // An observer that is not a GenericLifecycleObserver makes this cast throw before anything
        // is added.
        holder.lifecycleObserver = (GenericLifecycleObserver) observer;
        // A duplicate add keeps the existing entry and sends no events.
        if (observerMap.putIfAbsent(observer, holder) != null) {
            return;
        }
        // While the count is above zero, events raised by the callbacks below only update mState
        // and set newEventOccurred.
        addingCount++;
        // For example, with mState STARTED the observer gets ON_CREATE and then ON_START and stops
        // at STARTED; it stops early if a callback removes it.
        while (holder.state.compareTo(mState) < 0 && observerMap.contains(observer)) {
            // CREATED steps up with ON_START, STARTED with ON_RESUME, and INITIALIZED with
            // ON_CREATE.
            Lifecycle.Event upEvent = holder.state == Lifecycle.State.CREATED ? Lifecycle.Event.ON_START
                    : holder.state == Lifecycle.State.STARTED ? Lifecycle.Event.ON_RESUME : Lifecycle.Event.ON_CREATE;
            pushParentState(holder.state);
            holder.dispatchEvent(lifecycleOwner, upEvent);
            popParentState();
        }
        addingCount--;
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
        // Removing an observer during dispatch is caught by the contains checks, which then send
        // it no more events.
        observerMap.remove(observer);
    }

    @Override
    public final Lifecycle.State getCurrentState() {
        return mState;
    }

    private void popParentState() {
        parentStates.remove(parentStates.size() - 1);
    }

    private void pushParentState(Lifecycle.State state) {
        parentStates.add(state);
    }

    /**
     * ON_STOP and ON_PAUSE come from above, so they land on the same states that ON_CREATE and
     * ON_START reach from below. Any other value, such as ON_ANY, throws.
     */
    static Lifecycle.State getStateAfter(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return Lifecycle.State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return Lifecycle.State.STARTED;
            case ON_RESUME:
                return Lifecycle.State.RESUMED;
            case ON_DESTROY:
                return Lifecycle.State.DESTROYED;
        }
        throw new IllegalArgumentException("Unexpected event value " + event);
    }

    /**
     * Walks eldest first with an iterator that also yields entries added during the walk, stepping
     * each observer up one event at a time until it reaches mState.
     */
    private void forwardPass() {
        SafeIterableMap map = observerMap;
        Iterator ascendingIterator = map.iteratorWithAdditions();
        while (ascendingIterator.hasNext() && !newEventOccurred) {
            Map.Entry entry = (Map.Entry) ascendingIterator.next();
            ObserverWithState observer = (ObserverWithState) entry.getValue();
            while (observer.state.compareTo(mState) < 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey())) {
                pushParentState(observer.state);
                LifecycleOwner owner = lifecycleOwner;
                Lifecycle.State state = observer.state;
                Lifecycle.Event upEvent;
                switch (state) {
                    // DESTROYED is treated like INITIALIZED and gets ON_CREATE; RESUMED has
                    // nothing above it, so it throws.
                    case INITIALIZED:
                    case DESTROYED:
                        upEvent = Lifecycle.Event.ON_CREATE;
                        break;
                    case CREATED:
                        upEvent = Lifecycle.Event.ON_START;
                        break;
                    case STARTED:
                        upEvent = Lifecycle.Event.ON_RESUME;
                        break;
                    case RESUMED:
                        throw new IllegalArgumentException();
                    default:
                        throw new IllegalArgumentException("Unexpected state value " + state);
                }
                observer.dispatchEvent(owner, upEvent);
                popParentState();
            }
        }
    }

    /**
     * Pairs an observer with the last state it was moved to.
     */
    static final class ObserverWithState {
        Lifecycle.State state;
        GenericLifecycleObserver lifecycleObserver;

        /**
         * Passes the event to the observer and then takes the state that follows the event.
         *
         * @param owner The owner passed on to the observer
         * @param event The event to dispatch
         */
        final void dispatchEvent(LifecycleOwner owner, Lifecycle.Event event) {
            Lifecycle.State newState = getStateAfter(event);
            Lifecycle.State currentState = state;
            // During the callback, state reads as the lower of the old and new states. For
            // example, ON_PAUSE from RESUMED shows STARTED, and ON_RESUME from STARTED still shows
            // STARTED. After the callback, state becomes the new state.
            state = newState != null && newState.compareTo(currentState) < 0 ? newState : currentState;
            lifecycleObserver.onStateChanged(owner, event);
            state = newState;
        }
    }
}
