/*
 * Adds a loaded flag, a list position and lifecycle hooks to AdHolder. Each ad wrapper implements
 * render, which reports back to a NativeAdListener along with position, plus resume, pause and
 * destroy.
 */
package ad.wrap;

import android.content.Context;

import app.sdk.ad.AdRequest;
import ad.base.AdHolder;

public abstract class AdWrapBase extends AdHolder {

    public boolean loaded;
    public int position;

    public AdWrapBase(AdRequest context) {
        super(context);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public abstract void render(Context context, NativeAdListener callback);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void destroy();

}
