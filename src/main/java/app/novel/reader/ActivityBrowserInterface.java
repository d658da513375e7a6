/*
 * Implements BaseBrowserInterface from an Activity; the constructor keeps no state.
 */
package app.novel.reader;

import android.app.Activity;

import app.novel.core.BaseBrowserInterface;

public final class ActivityBrowserInterface implements BaseBrowserInterface {
    public ActivityBrowserInterface(Activity activity) {
    }
}
