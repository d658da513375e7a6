/*
 * Holds one ad's request and ad identifiers, timing values and display content (token, image URL,
 * icon bitmap, title, description) next to a volatile int state that takes one of the four State
 * constants. The setters write the state directly and never check the current value, so any
 * transition is allowed, including leaving DESTROYED. The queries compare against one constant
 * each.
 */
package com.anythink.china.common.state;

import android.graphics.Bitmap;

/** AdState holds the data of a single ad together with its current state (idle, loading, ready or destroyed). */
public final class AdState {

    /**
     * Volatile lets a state written on one thread be seen by readers on other threads; a new
     * instance starts IDLE.
     */
    public volatile int state = State.IDLE;

    public String requestId;
    public String adId;
    public String placementId;

    public long startTime;
    public long loadTime;
    public long expireTime;

    public String token;
    public String imageUrl;
    public Bitmap icon;
    public String title;
    public String description;

    /** Possible values of {@link AdState#state}, kept as plain int constants. */
    public static final class State {

        public static final int IDLE = 1;

        public static final int LOADING = 2;

        public static final int READY = 3;

        public static final int DESTROYED = 4;

        public static final int[] ALL_STATES = new int[]{IDLE, LOADING, READY, DESTROYED};

        public static int[] values() {
            // Cloning returns a fresh array, so a caller that changes the result leaves ALL_STATES
            // untouched.
            return ALL_STATES.clone();
        }

    }

    private boolean isDestroyed() {
        return state == State.DESTROYED;
    }

    public final void setReady() {
        state = State.READY;
    }

    public final boolean isReady() {
        return state == State.READY;
    }

    public final void setLoading() {
        state = State.LOADING;
    }

    /**
     * Returns the state to its initial IDLE value but leaves every data field as it was.
     */
    public final void reset() {
        state = State.IDLE;
    }

    public final boolean isIdle() {
        return state == State.IDLE;
    }

    public final boolean isLoading() {
        return state == State.LOADING;
    }

    public final void setDestroyed() {
        state = State.DESTROYED;
    }

}
