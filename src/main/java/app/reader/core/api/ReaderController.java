package app.reader.core.api;

import android.view.MotionEvent;
import android.view.View;

import app.settings.PageTransition;

/**
 * Abstract reader controls; the most recently constructed subclass becomes the static instance
 * that callers reach.
 */
public abstract class ReaderController {

    public abstract String getBookId();

    public abstract String getTitle();

    public abstract boolean isLandscape();

    public abstract boolean isVerticalMode();

    public abstract boolean isAutoBrightness();

    public abstract boolean isDownloaded();

    public abstract void setNightMode(boolean disabled);

    public abstract void attachViewWithTag(View view, String tag);

    public abstract boolean isSubscribed();

    public abstract void setRange(int pageIndex, int chapterIndex);

    public abstract void setPageIndex(int pos);

    public abstract void putPreference(String key, String value);

    public abstract void setConfig(PageTransition config);

    public abstract boolean updateChapter(int chapterIndex, boolean refresh);

    public abstract PageTransition getConfig();

    public abstract String getPreference(String key);

    public abstract boolean isFullScreen();

    public abstract boolean isVisible();

    public abstract void setDisplayMode(int mode);

    public abstract void attachView(View disclaimerView, String tag);

    public abstract void init();

    public abstract void refresh();

    public abstract void clearCache();

    public abstract boolean isEnabled();

    public abstract void logEvent(int autoSpeed, boolean fromChapterList, String bdsharereason);

    /**
     * Written only by the constructor; null until the first controller is created, then the latest
     * one.
     */
    public static ReaderController instance;

    public abstract boolean onTouch(MotionEvent event);

    public abstract long getTimestamp();

    public abstract long getDuration();

    public abstract int getFontSize();

    public abstract int getBrightness();

    public ReaderController() {
        // Runs before the subclass constructor body, so instance can refer to an object whose own
        // fields are not yet initialized.
        instance = this;
    }

}
