/*
 * Keeps one process-wide instance, created lazily with double-checked locking on the volatile
 * field. report appends each event as an {eventId, value} pair to an in-memory list under the
 * object's lock and logs it. init stores the application context.
 */
package app.core.runtime.stats.event.jump;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Records jump statistics (an event id and its JSON value) for the router.
 */
public class JumpReporter {
    private static final String TAG = "JumpReporter";
    private static volatile JumpReporter instance;

    public Context context;
    public final List<String[]> events = new ArrayList<>();

    public static JumpReporter getInstance() {
        if (instance == null) {
            synchronized (JumpReporter.class) {
                if (instance == null) {
                    instance = new JumpReporter();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first non-null context is kept; later calls never replace it.
        if (this.context == null && context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public synchronized void report(String eventId, String value) {
        events.add(new String[]{eventId, value});
        Log.i(TAG, eventId + " " + value);
    }
}
