/*
 * Callback for unsupported requests: it opens a dialog activity through NetworkUtils.startActivity
 * and reports events to a UBCManager service looked up at call time.
 */
package app.route;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.SchemeNotSupportDialogActivity;
import com.baidu.ubc.UBCManager;

import app.novel.net.callback.NetworkUtils;
import app.core.base.service.ActivityHolder;
import app.core.feature.route.support.NotSupportCallback;

public class SchemeNotSupportHandler implements NotSupportCallback {
    @Override
    public void showNotSupportedDialog(Context context) {
        Intent intent = new Intent(context, SchemeNotSupportDialogActivity.class);
        NetworkUtils.startActivity(context, intent);
    }

    @Override
    public void reportEvent(String action, String message) {
        // When the lookup returns null the event is dropped without error.
        UBCManager manager = (UBCManager) ActivityHolder.getService(UBCManager.SERVICE_REFERENCE);
        if (manager != null) {
            manager.onEvent(action, message);
        }
    }
}
