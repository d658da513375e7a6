/*
 * Deletes new-tip-alert rows whose stamp is below a threshold, and keeps the control's in-memory
 * alerts map in step with the table. The threshold arrives twice: as a string for the SQL argument
 * and as a long for the map comparison. The caller must pass the same value in both forms, or the
 * table and the map will drop different entries.
 */
package app.db.download;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Iterator;

public class NewTipAlertDeleteTask extends SqliteTransaction {

    public final NewTipAlertControl control;

    public final String thresholdArg;

    public final long threshold;

    public NewTipAlertDeleteTask(NewTipAlertControl newTipAlertControl, String thresholdArg, long threshold) {
        this.control = newTipAlertControl;
        this.thresholdArg = thresholdArg;
        this.threshold = threshold;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase sQLiteDatabase) {
        try {
            // The map is pruned only when at least one row was deleted, so the table result gates
            // the map cleanup. With a threshold of 1000, stamps of 999 are removed and stamps of
            // 1000 are kept, both in the table and in the map.
            if (sQLiteDatabase.delete("new_tip_alert", "new_tip_alert_stamp<?", new String[]{this.thresholdArg}) > 0) {
                // Locks the control while pruning, and removes entries through the iterator so
                // that walking the key set while deleting does not throw
                // ConcurrentModificationException.
                synchronized (this.control) {
                    for (Iterator<String> it = this.control.alerts.keySet().iterator(); it.hasNext(); ) {
                        String key = it.next();
                        if (this.control.alerts.get(key).longValue() < this.threshold) {
                            it.remove();
                        }
                    }
                }
            }
            return true;
        } catch (SQLException e2) {
            e2.printStackTrace();
            if (NewTipAlertControl.DEBUG) {
                Log.d("NewTipAlertControl", "delete new tip alert items wrong");
                return false;
            }
            return false;
        }
    }
}
