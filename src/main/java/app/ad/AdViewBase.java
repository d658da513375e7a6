/*
 * Abstract ad view whose subclasses build the View, take AdResponse data and control visibility,
 * muting, reload and teardown. The fixed attachTo places the built view into a container, and
 * AdViewHost receives ready, loaded and error callbacks and supplies the view model.
 */
package app.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.bridge.AdResponse;

public abstract class AdViewBase {

    public interface AdViewHost {
        void onViewReady();

        void onAdLoaded(int width, int height, AdResponse response);

        void onAdError(int errorCode, String errorMsg, AdResponse data);

        AdViewModel getAdViewModel();
    }

    public final AdViewHost host;

    public AdViewBase(AdViewHost host) {
        this.host = host;
    }

    public abstract View createView(Context context);

    public abstract void setVisible(boolean visible);

    public abstract void handleResponse(AdResponse data);

    public abstract boolean isReady();

    /**
     * Returns false and adds nothing when createView yields null; otherwise the view becomes a
     * full-size child of root and true is returned.
     */
    final public boolean attachTo(ViewGroup root) {
        // createView runs on every attach with the root's Context; if a subclass hands back an
        // instance that is already attached, the parent check below moves it.
        View view = createView(root.getContext());
        if (view == null) {
            return false;
        }

        // detach from any previous parent before adding it full-size to the new root
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            viewGroup.removeView(view);
        }
        // addView throws IllegalStateException for a view that still has a parent, which is why
        // the detach must come first.
        root.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return true;
    }

    public abstract void setMuted(boolean value);

    public abstract void reload();

    public abstract void release();

    public abstract void dispose();
}
