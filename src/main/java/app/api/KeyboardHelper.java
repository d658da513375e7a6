/*
 * Drives a game's soft keyboard around one EditText. An editor action or a confirm sends the
 * field's text to the JS core as "onKeyboardConfirm" with {"value": text}. confirmWithActivity
 * sends nothing; it refocuses the field and shows the keyboard again. hide dismisses the keyboard
 * using the field's window token.
 */
package app.api;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

import app.activity.proxy.AppBrandApplication;
import app.host.jscore.JsCoreBridge;

/**
 * A game's soft keyboard (its text field): confirming sends the text to the game as
 * "onKeyboardConfirm" (its value); a keyboard that stays after confirming keeps the field's focus,
 * hiding takes the keyboard away.
 */
public class KeyboardHelper {

    private final EditText editText;

    public KeyboardHelper(EditText editText) {
        this.editText = editText;
    }

    public void hide() {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void handleEditorAction(KeyboardHelper helper, EditText editText) {
        confirm(helper, editText);
    }

    public static void confirm(KeyboardHelper helper, EditText editText) {
        JsCoreBridge bridge = AppBrandApplication.getInstance().getJsBridge();
        // With no JS bridge the confirm is dropped: the text is neither queued nor retried.
        if (bridge == null) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            // If put threw, the catch leaves data empty and "{}" is still sent.
            data.put("value", editText.getText().toString());
        } catch (JSONException ignored) {
        }
        bridge.sendMsgToJsCore("onKeyboardConfirm", data.toString());
    }

    public static void confirmWithActivity(KeyboardHelper helper, EditText editText, Activity activity) {
        // Focus is requested first so that showSoftInput targets a focused field; the activity
        // only supplies the input method service.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, 0);
        }
    }
}
