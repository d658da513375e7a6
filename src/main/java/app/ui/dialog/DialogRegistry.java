/*
 * Stores and hands out dialog builders by string key in the shared BdDialog.Builder.BUILDERS map,
 * locking on that map for every access.
 */
package app.ui.dialog;

import android.text.TextUtils;

import com.baidu.android.ext.widget.dialog.BdDialog;

public final class DialogRegistry {

    /**
     * Removes as it reads, so each key yields its builder once; an empty or unknown key returns
     * null.
     */
    public final BdDialog.Builder removeBuilder(String key) {
        if (!TextUtils.isEmpty(key)) {
            BdDialog.Builder builder;
            synchronized (BdDialog.Builder.BUILDERS) {
                builder = BdDialog.Builder.BUILDERS.remove(key);
            }
            return builder;
        }
        return null;
    }

    public final void putBuilder(String key, BdDialog.Builder builder) {
        // Empty keys and null builders are ignored; an existing key is overwritten.
        if (!TextUtils.isEmpty(key) && builder != null) {
            synchronized (BdDialog.Builder.BUILDERS) {
                BdDialog.Builder.BUILDERS.put(key, builder);
            }
        }
    }
}
