package app.bridge;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

/**
 * A method the host app offers mini programs by name, run by HostMethodManager.
 */
public interface HostMethod {

    String invoke(Activity activity, JSONObject param);

    void invokeAsync(Activity activity, JSONObject param, HostMethodManager.Callback callback);

    boolean onActivityResult(int requestCode, int resultCode, Intent intent);

    boolean shouldHandle(JSONObject param);
}
