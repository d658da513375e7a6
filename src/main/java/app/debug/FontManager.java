package app.debug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the program's messages to the debugger through the debug session's data.
 */
public class FontManager {

    public void enqueue(String message) {
        DebugManager.getInstance().processData(message);
    }

    // A page's data for the debugger.
    public void enqueue(int webviewId) {
        DebugManager.getInstance().sendAppData(webviewId);
    }
}
