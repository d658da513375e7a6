/*
 * Dispatcher for duration tracking requests. It reads a key and options from a JSON params value.
 * An appear action starts a slot on the flow and records a DurationSlot, and a disappear action
 * ends both. findHandlerClass returns null, so the base dispatch always falls through to
 * dispatchInternal. That method sets the request result on every path except an already finished
 * request. The flow and slots are shared by all requests this instance handles.
 */
package app.route;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.ubc.Flow;

import java.util.LinkedHashMap;

import org.json.JSONObject;

import app.core.feature.route.util.UrlUtils;
import app.common.util.CursorCloser;
import app.core.feature.route.util.BuildConfig;

public class DurationDispatcher extends SchemeDispatcher {
    public static final boolean DEBUG_LOG = BuildConfig.DEBUG;
    /**
     * While this is null, appear and disappear still update slots and succeed, only logging in
     * debug builds.
     */
    public Flow flow;
    /**
     * Insertion-ordered, so the trimming in the appear branch removes the oldest keys first.
     */
    public LinkedHashMap<String, DurationSlot> slots = new LinkedHashMap<>();

    @Override
    public String getDispatcherName() {
        return "dispatcher_not_first_level";
    }

    @Override
    public Class<? extends SchemeHandler> findHandlerClass(String command) {
        return null;
    }

    @Override
    public boolean dispatchInternal(Context context, SchemeRequest schemeRequest, PageHost pageHost) {
        // Peeks without advancing, so it reads the segment dispatch just moved to; it must equal
        // duration for any action to run.
        String nextSegment = schemeRequest.nextSegment(false);
        if (DEBUG_LOG) {
            Log.i("UBCDurationDispatcher", "invoke:" + schemeRequest);
        }
        // A request already marked finished succeeds at once and leaves its result untouched.
        if (schemeRequest.finished) {
            return true;
        }
        if (TextUtils.equals(nextSegment, "duration")) {
            // optString yields an empty string for a missing field, so key and options are never
            // null.
            JSONObject parseJson = CursorCloser.parseJson(schemeRequest.getParam("params"));
            String key = parseJson.optString("key");
            String options = parseJson.optString("options");
            if (TextUtils.isEmpty(key)) {
                schemeRequest.result = UrlUtils.createResult(null, 202);
                return false;
            }
            // Only now advance: appear maps to 0, disappear to 1, and any other or missing segment
            // stays -1.
            nextSegment = schemeRequest.nextSegment(true);
            int actionType = -1;
            String action = nextSegment != null ? nextSegment : "";
            switch (action.hashCode()) {
                case -1411068523:
                    if (action.equals("appear")) {
                        actionType = 0;
                    }
                    break;
                case -177721437:
                    if (action.equals("disappear")) {
                        actionType = 1;
                    }
                    break;
            }
            switch (actionType) {
                case 0:
                    if (DEBUG_LOG) {
                        Log.i("UBCDurationDispatcher", "appear");
                    }
                    // Keep at most 50 tracked slots, dropping the oldest ones.
                    if (this.slots.size() > 50) {
                        // Example: with 53 entries, array.length - 50 is 3, so the first three
                        // keys in insertion order are removed.
                        Object[] array = this.slots.keySet().toArray();
                        for (int i = 0; i < array.length - 50; i++) {
                            this.slots.remove(array[i]);
                        }
                    }
                    if (this.flow != null) {
                        this.flow.startSlot(key, CursorCloser.parseJson("" + options));
                    } else if (DEBUG_LOG) {
                        Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                    }
                    // A repeated appear for the same key keeps the existing slot rather than
                    // replacing it.
                    if (!this.slots.containsKey(key)) {
                        this.slots.put(key, new DurationSlot(this, key, options, false));
                    }
                    schemeRequest.result = UrlUtils.createResult(pageHost, schemeRequest, 0);
                    return true;
                case 1:
                    if (DEBUG_LOG) {
                        Log.i("UBCDurationDispatcher", "disappear");
                    }
                    if (this.flow != null) {
                        this.flow.endSlot(key);
                    } else if (DEBUG_LOG) {
                        Log.i("UBCDurationDispatcher", "UBCDurationDispatcher slog/flowid = null");
                    }
                    // Disappear ends the stored slot but leaves it in the map; an unknown key is
                    // ignored and the call still succeeds.
                    if (this.slots.containsKey(key)) {
                        this.slots.get(key).end(true);
                    }
                    schemeRequest.result = UrlUtils.createResult(pageHost, schemeRequest, 0);
                    return true;
                default:
                    if (DEBUG_LOG) {
                        Log.i("UBCDurationDispatcher", "UBCDurationDispatcher  no specified action");
                    }
                    // An unknown action segment after duration gets this 302 rewritten to 301 by
                    // the base dispatch; with no action segment it stays 302.
                    schemeRequest.result = UrlUtils.createResult(null, 302);
                    return false;
            }
        }
        // Reached when the current segment is not duration, including when it is missing.
        schemeRequest.result = UrlUtils.createResult(null, 301);
        return false;
    }
}
