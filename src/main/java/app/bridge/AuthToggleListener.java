/*
 * Rewrites every value of a shared permission map in place when a check item is toggled. Checking
 * it adds the no_ask suffix to plain ok or deny values, and unchecking it strips that suffix. Any
 * other value is written back unchanged.
 */
package app.bridge;

import com.tt.miniapp.view.CheckItemView;

import java.util.LinkedHashMap;
import java.util.Map;

public class AuthToggleListener implements CheckItemView.AdListener {

    public final LinkedHashMap<String, String> permissions;

    public AuthToggleListener(CheckContext context, LinkedHashMap<String, String> permissions) {
        this.permissions = permissions;
    }

    @Override
    public void onCheckedChanged(CheckItemView view, boolean isChecked) {
        for (Map.Entry<String, String> entry : permissions.entrySet()) {
            String value = entry.getValue();
            switch (value) {
                case "auth:deny:no_ask":
                    if (!isChecked) {
                        value = "auth:deny";
                    }
                    break;
                case "auth:ok:no_ask":
                    if (!isChecked) {
                        value = "auth:ok";
                    }
                    break;
                case "auth:ok":
                    if (isChecked) {
                        value = "auth:ok:no_ask";
                    }
                    break;
                case "auth:deny":
                    if (isChecked) {
                        value = "auth:deny:no_ask";
                    }
                    break;
            }

            // The key is already in the map, so this only replaces its value and does not break
            // the entry iteration. The map is the one passed to the constructor, so the caller
            // sees the change.
            permissions.put(entry.getKey(), value);
        }
    }
}
