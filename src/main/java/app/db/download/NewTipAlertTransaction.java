/*
 * Records when a tip with a given key was last shown, writing to the new_tip_alert table and
 * mirroring the time into the control's alerts map. The control's hasAlert decides between
 * inserting a new row and updating the existing one; both branches then store the same timestamp
 * in memory. The boolean result reports whether a row was written, which SqliteTransaction uses to
 * decide whether to commit.
 */
package app.db.download;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.base.util.log.Logger;

/**
 * 记录新提示的弹出时间
 */
public class NewTipAlertTransaction extends SqliteTransaction {
    public final NewTipAlertControl control;
    public final String key;

    public NewTipAlertTransaction(NewTipAlertControl control, String key) {
        this.control = control;
        this.key = key;
    }

    @Override
    public boolean doInTransaction(SQLiteDatabase db) {
        try {
            // First alert for this key: insert a row holding both key and timestamp.
            if (!control.hasAlert(key)) {
                ContentValues values = new ContentValues();
                long timeStamp = System.currentTimeMillis();
                values.put("new_tip_alert_stamp", timeStamp);
                values.put("new_tip_alert_key", key);

                final long rowid = db.insert("new_tip_alert", null, values);
                // Locks on control while writing to its alerts map; the map is skipped when it has
                // not been created.
                synchronized (control) {
                    if (control.alerts != null) {
                        control.alerts.put(key, timeStamp);
                    }
                }
                // SQLiteDatabase.insert returns -1 on failure, so only a positive row id counts as
                // success.
                return rowid > 0L;
            } else {
                ContentValues values = new ContentValues();
                long timeStamp = System.currentTimeMillis();
                values.put("new_tip_alert_stamp", timeStamp);

                // Only the timestamp changes; rows are matched by key.
                final long rowCount = db.update("new_tip_alert", values,
                        "new_tip_alert_key =? ", new String[]{key});
                synchronized (control) {
                    if (control.alerts != null) {
                        control.alerts.put(key, timeStamp);
                    }
                }
                // Zero rows updated yields false, so nothing commits.
                return rowCount > 0L;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (NewTipAlertControl.DEBUG) {
                Log.e("NewTipAlertControl", Logger.newBuilder("insert new tip alert item fail: key = ").append(key).toString());
            }
        }

        // Reached only after an exception, so the transaction rolls back.
        return false;
    }
}
