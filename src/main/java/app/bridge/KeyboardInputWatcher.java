/*
 * Watches a text field and, on each text change while the host's root layout is active, sends the
 * edit text's current contents to the JS core as an onKeyboardInput message whose JSON has a value
 * field. Only onTextChanged does any work; the before and after hooks are empty.
 */
package app.bridge;

import app.game.bridge.AppBrandActivityHost;

import android.text.Editable;
import android.text.TextWatcher;

import app.activity.proxy.AppBrandApplication;
import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyboardInputWatcher implements TextWatcher
{
    public final AppBrandActivityHost host;

    public KeyboardInputWatcher(AppBrandActivityHost activity)
    {
        this.host = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Changes made while the root layout is inactive are dropped, so no message reaches the JS
        // core.
        if (AppBrandActivityHost.getRootLayout(host).isActive() == false) {
            return;
        }
        // Forward the current input text to the JS core
        JSONObject json = new JSONObject();
        try {
            json.put("value", AppBrandActivityHost.getKeyboardInputView(host).editText.getText());
        } catch (JSONException e) {
            AppBrandLogger.stacktrace(6, "TTAppbrandGameActivity", e.getStackTrace());
        }
        AppBrandApplication.getInstance().getJsBridge().sendMsgToJsCore("onKeyboardInput", json.toString());
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }
}
