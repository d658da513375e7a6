package app.novel.ui.ad;

import android.view.MotionEvent;

/**
 * Asked by the slide-back panel whether a touch may start sliding the screen away (an ad or a
 * web page under the finger may keep it).
 */
public interface AdListener {

    boolean isSlidable(MotionEvent event);
}
