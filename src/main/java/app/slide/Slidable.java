/*
 * Joins AdListener and BaseBrowserInterface, re-declaring the inherited isSlidable(MotionEvent).
 */
package app.slide;

import android.view.MotionEvent;

import app.novel.core.BaseBrowserInterface;
import app.novel.ui.ad.AdListener;

public interface Slidable extends AdListener, BaseBrowserInterface {
    @Override
    boolean isSlidable(MotionEvent event);
}
