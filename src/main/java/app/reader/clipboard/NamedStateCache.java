/*
 * Process-wide static map from key to NamedState.
 */
package app.reader.clipboard;

import java.util.HashMap;

public abstract class NamedStateCache {
    public static HashMap<String, NamedState> states = new HashMap<String, NamedState>();

    /**
     * Creates the state on the first lookup and returns that same instance for every later call
     * with the same key.
     */
    public static NamedState getState(String key) {
        NamedState state = states.get(key);
        if (null == state) {
            state = new NamedState(key);
            states.put(key, state);
        }
        return state;
    }

}
