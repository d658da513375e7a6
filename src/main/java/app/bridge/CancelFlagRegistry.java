/*
 * Records which integer ids have been cancelled. isCancelled returns false for any id that was
 * never marked, and markCancelled stores a true flag the first time an id is marked.
 */
package app.bridge;

import android.util.SparseArray;

public final class CancelFlagRegistry {

    public final SparseArray<Boolean> cancelFlags;

    public CancelFlagRegistry() {
        this.cancelFlags = new SparseArray<>();
    }

    public final boolean isCancelled(int id) {
        Boolean bool = this.cancelFlags.get(id);
        return bool != null && bool.booleanValue();
    }

    public final void markCancelled(int id) {
        // A second mark for the same id only logs an error and leaves the stored flag unchanged.
        if (this.cancelFlags.get(id) != null) {
            Logger.error("AbortRequestHolder", "multi cancel");
        } else {
            this.cancelFlags.put(id, true);
        }
    }
}
