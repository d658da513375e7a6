/*
 * Starts an activity with string extras and reports events to a listener.
 */
package app.bridge;

import android.app.Activity;

import java.util.HashMap;

public interface ActivityLauncher {
    void launch(Activity context, HashMap<String, String> extras, EventCallback listener);
}
