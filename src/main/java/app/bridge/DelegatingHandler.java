/*
 * An AdReport that forwards handle to the lazily held value once ensureLoaded succeeds;
 * createValue returns null here, and handle returns false whenever loading fails.
 */
package app.bridge;

import android.app.Activity;

import app.base.bridge.AdReport;
import app.miniapp.host.LazyValue;

public class DelegatingHandler extends LazyValue implements AdReport {

    @Override
    public Object createValue() {
        return null;
    }

    @Override
    public boolean handle(Activity activity, HandleContext param) {
        if (ensureLoaded()) {
            return ((AdReport) value).handle(activity, param);
        }
        return false;
    }
}
