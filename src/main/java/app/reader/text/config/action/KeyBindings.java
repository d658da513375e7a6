package app.reader.text.config.action;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.text.config.option.ResourceKey;

/**
 * Which reader action a key runs, a plain press and a long press (ctrl) apart, kept in the config
 * under the group's name and "keyCode" or "keyCode:longPress".
 */
public class KeyBindings {
    public final String name;
    public final HashMap<String, ResourceKey> bindings = new HashMap<>();

    public KeyBindings(String name) {
        this.name = name;
    }

    public synchronized boolean hasBinding(int keyCode, boolean ctrl) {
        ResourceKey option = bindings.get(ctrl ? keyCode + ":longPress" : String.valueOf(keyCode));
        return option != null && option.getValue() != null && option.getValue().length() > 0;
    }

    /**
     * Binds the key to the action jsonData names: its "action" field, or the text itself when it
     * is no JSON object.
     */
    public synchronized void update(int keyCode, boolean ctrl, String jsonData) {
        String action = jsonData;
        if (jsonData != null) {
            try {
                action = new JSONObject(jsonData).optString("action", jsonData);
            } catch (JSONException e) {
                action = jsonData;
            }
        }
        String key = ctrl ? keyCode + ":longPress" : String.valueOf(keyCode);
        ResourceKey option = bindings.get(key);
        if (option == null) {
            option = new ResourceKey(name, key, "");
            bindings.put(key, option);
        }
        option.setValue(action == null ? "" : action);
    }
}
