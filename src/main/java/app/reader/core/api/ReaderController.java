/*
 * Abstract contract the reader drives for chapter text and downloads, page turning, theme and
 * brightness, voice playback, pay previews, key config and JS events. Its only concrete parts are
 * pluginMap, two empty hooks and a constructor that puts each new controller into the static
 * instance. So instance always reaches the subclass object constructed most recently.
 */
package app.reader.core.api;

import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.PageTransition;

public abstract class ReaderController {

    public abstract String getCurrentChapterTitle();

    public abstract String getCurrentChapterContent();

    public abstract boolean isVoicePlaying();

    public abstract boolean isAllScreenMode();

    public abstract boolean isSysBrightness();

    public abstract boolean isReaderPaused();

    public abstract void onOrientationChanged(boolean isPortrait);

    public abstract void logViewEvent(View view, String pageKey);

    public abstract boolean isPayPreviewShowing();

    public abstract void updatePayState(int defaultLabel, int payLabel);

    public abstract void requestChapterDownload(int chapterIndex);

    public abstract void handleJsEvent(String key, String json);

    public abstract void setPageTurnMode(PageTransition mode);

    public abstract boolean updateChapter(int chapterIndex, boolean refresh);

    public abstract PageTransition getPageTurnMode();

    public abstract String getJsValue(String key);

    public abstract boolean isFullScreenAllowed();

    public abstract boolean isMenuVisible();

    public abstract void refreshWidget(int repaintType);

    public abstract void onViewAttached(View view, String pageKey);

    public abstract void stopVoicePlay();

    public abstract void applyThemeFromProfile();

    public abstract void applyNightTheme();

    public abstract boolean isNightMode();

    public abstract void updateKeyConfig(int keyCode, boolean ctrl, String jsonData);

    /**
     * Null until a controller is built; each construction overwrites it, and nothing here clears
     * it.
     */
    public static ReaderController instance;

    public abstract boolean dispatchTouchEvent(MotionEvent event);

    public abstract long getAutoSwitchDayMillis();

    public abstract long getAutoSwitchNightMillis();

    public abstract int getBackgroundColor();

    public abstract int getCurrentPageIndex();

    /** The read-aloud player's plugins (PlayerPlugin lists), by the kind of event they take. */
    public final HashMap<Integer, CopyOnWriteArrayList> pluginMap = new HashMap<>();

    public ReaderController() {
        instance = this;
    }


    /** The library's state changed; a hook for subclasses, the base does nothing. */
    public void onStateChanged() {
    }

    /** A book of the library changed; a hook for subclasses, the base does nothing. */
    public void onBookEvent() {
    }
}
