/*
 * Opens a dialog activity for a BdDialog.Builder: it fills in defaults, builds an intent, stores
 * the builder in the registry under a key carried in that intent, and starts the activity.
 */
package app.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import shell.common.kit.app.AppGlobals;

import com.baidu.android.ext.widget.dialog.BdDialog;

import app.novel.net.callback.NetworkUtils;

public final class DialogLaunchTask implements Runnable {

    @Override
    public final void run() {
        // A missing context falls back to the application and a missing activity class to
        // BdDialog.class; both are written back into the builder.
        if (builder.context == null) {
            builder.context = AppGlobals.application;
        }
        if (builder.activityClass == null) {
            builder.activityClass = BdDialog.class;
        }
        Intent intent = new Intent(builder.context, builder.activityClass);
        // The key is the intent's hash code as text and links this launch to its registry entry.
        String key = String.valueOf(intent.hashCode());
        intent.putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", key);
        if (!TextUtils.isEmpty(builder.from)) {
            intent.putExtra("BOX_ACTIVITY_DIALOG_FROM", builder.from);
        }
        Bundle bundle = builder.extras;
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Registered before startActivity so the entry exists by the time the activity is created.
        BdDialog.Builder.REGISTRY.putBuilder(key, builder);
        // Needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            NetworkUtils.startActivity(builder.context, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DialogLaunchTask(BdDialog.Builder builder) {
        this.builder = builder;
    }

    public final BdDialog.Builder builder;
}
