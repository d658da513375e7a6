package app.base.bridge;

import android.app.Activity;

import app.bridge.HandleContext;

/**
 * Handles a host event for an activity; true when it was handled.
 */
public interface AdReport {

    boolean handle(Activity activity, HandleContext param);
}
