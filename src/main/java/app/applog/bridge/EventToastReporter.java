/*
 * Shows a short toast naming each reported event, e.g. "event:login" for event "login", and
 * ignores the params. Both overloads share showToast, which uses AdConfig's application as
 * context.
 */
package app.applog.bridge;

import android.os.Bundle;
import android.widget.Toast;

import org.json.JSONObject;

import ad.empower.host.AdConfig;

/**
 * 事件上报toast
 */
public class EventToastReporter {

    public void logEvent(String event, JSONObject params) {
        showToast("event:" + event);
    }

    public void logEvent(String event, Bundle params) {
        showToast("event:" + event);
    }

    private void showToast(String content) {
        Toast.makeText(AdConfig.instance.getApplication(), content, Toast.LENGTH_SHORT).show();
    }
}
