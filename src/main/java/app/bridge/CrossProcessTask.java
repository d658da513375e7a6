/*
 * Delivers one data entity to the shared dispatcher under its slot when run, and can follow it
 * with a status call for that slot.
 */
package app.bridge;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public final class CrossProcessTask implements Runnable {
    public final int slot;
    public final CrossProcessDataEntity entity;
    public final boolean removeAfter;

    public CrossProcessTask(int slot, CrossProcessDataEntity entity, boolean removeAfter) {
        this.slot = slot;
        this.entity = entity;
        this.removeAfter = removeAfter;
    }

    @Override
    public void run() {
        CrossProcessDispatcher.getInstance().onData(this.slot, this.entity);
        // The status call comes only after onData has returned.
        if (this.removeAfter) {
            CrossProcessDispatcher.getInstance().onStatus(this.slot);
        }
    }
}
