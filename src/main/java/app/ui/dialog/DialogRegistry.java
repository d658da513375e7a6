package app.ui.dialog;

import android.text.TextUtils;

import com.baidu.android.ext.widget.dialog.BdDialog;

public final class DialogRegistry {

    /**
     * Each builder is handed out at most once, and empty keys return null.
     */
    public final BdDialog.b_2 removeBuilder(String key) {
        if (!TextUtils.isEmpty(key)) {
            BdDialog.b_2 builder;
            // Locks on the shared map itself so concurrent put and remove stay consistent.
            synchronized (BdDialog.b_2.y) {
                builder = BdDialog.b_2.y.remove(key);
            }
            return builder;
        }
        return null;
    }

    /**
     * Empty keys and null builders are dropped without storing.
     */
    public final void putBuilder(String key, BdDialog.b_2 builder) {
        if (!TextUtils.isEmpty(key) && builder != null) {
            synchronized (BdDialog.b_2.y) {
                BdDialog.b_2.y.put(key, builder);
            }
        }
    }
}
