/*
 * Runnable that, when run, asks the ZenvaRioMgr singleton to close the verified dialog whose id
 * was captured at construction.
 */
package app.bridge;

import com.tt.miniapp.game.health.ZenvaRioMgr;

public final class CloseVerifiedDialogTask implements Runnable {
    public final long dialogId;

    public CloseVerifiedDialogTask(long dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public void run() {
        ZenvaRioMgr.inst().closeVerifiedDialog(this.dialogId);
    }
}
