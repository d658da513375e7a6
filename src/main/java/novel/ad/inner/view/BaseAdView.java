/*
 * Abstract base for inner ad cards that holds a delayed-task Handler, its pending Runnable and a
 * shown flag, all managed by subclasses in onAdShow and onAdHide.
 */
package novel.ad.inner.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import novel.ad.AdViewBase;

public abstract class BaseAdView extends AdViewBase {

    public Handler handler;

    public Runnable hideTask;

    public boolean isShown;

    public BaseAdView(Context context, AttributeSet attrs, boolean needLike) {
        super(context, attrs, needLike);
    }

    public abstract void onAdShow();

    public abstract void onAdHide();
}
