/*
 * Action callback holding an InsertHelper target and ContentValues; execute(true) inserts the
 * values through InsertHelper.insertValues.
 */
package app.scheme.insert;

import android.content.ContentValues;

import lib.core.host.data.insert.InsertHelper;

import app.core.feature.action.callback.ActionCallback;

public class InsertValuesAction implements ActionCallback {
    public final ContentValues values;
    public final InsertHelper target;

    public InsertValuesAction(InsertHelper target, ContentValues value) {
        this.target = target;
        this.values = value;
    }

    @Override
    public void execute(boolean success) {
        // A false outcome skips the insert, so nothing is written.
        if (success) {
            InsertHelper.insertValues(target, values);
        }
    }
}
