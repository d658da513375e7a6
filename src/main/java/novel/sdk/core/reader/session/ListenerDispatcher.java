/*
 * Forwards every LifecycleCallback event to each registered listener in list order, skipping null
 * entries. It is itself a LifecycleCallback, so one instance can stand for all the listeners.
 */
package novel.sdk.core.reader.session;

import android.content.Context;
import android.view.View;

import app.base.util.log.Logger;
import app.reader.core.api.LifecycleCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerDispatcher implements LifecycleCallback {
    public static ListenerDispatcher instance;
    /**
     * A CopyOnWriteArrayList, so listeners can be added or removed while an event is being
     * dispatched. Each loop walks a snapshot and sees such a change only on the next event.
     */
    public List<LifecycleCallback> listeners;

    public ListenerDispatcher() {
        listeners = new CopyOnWriteArrayList<>();
        // ReadingStatsListener is registered first, so it sees each event before any listener
        // added later.
        listeners.add(new ReadingStatsListener());
    }

    /**
     * Created on the first call; every later call returns that same dispatcher and its listener
     * list.
     */
    public static ListenerDispatcher getInstance() {
        if (instance == null) {
            instance = new ListenerDispatcher();
        }
        return instance;
    }
    @Override
    public void onPageChanged(int pageIndex) {
        // A listener that throws ends the loop, so the listeners after it miss that event; the
        // same holds for every method here.
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onPageChanged(pageIndex);
            }
        }
        // Logged after all listeners have run, under the label onThemeChange:.
        Logger.log("onThemeChange:", pageIndex);
    }

    @Override
    public void onLayoutChanged(int currentPage, int currentChapter, int newPage, int newChapter) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onLayoutChanged(currentPage, currentChapter, newPage, newChapter);
            }
        }
        String d = "onTurnPage, oldPageIndex" + currentPage +
                "oldChapterIndex:" + currentChapter +
                "newPageIndex:" + newPage +
                "newChapterIndex:" + newChapter;
    }

    @Override
    public void onAttach(Context ctx) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onAttach(ctx);
            }
        }
    }

    @Override
    public void onResume(Context ctx) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onResume(ctx);
            }
        }
    }

    @Override
    public void onPause(Context ctx) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onPause(ctx);
            }
        }
    }

    @Override
    public void onStop(Context ctx) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onStop(ctx);
            }
        }
    }

    @Override
    public void onCreate(Context ctx) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onCreate(ctx);
            }
        }
    }

    @Override
    public void onViewAdded(String adTag, View adView, boolean isShow) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onViewAdded(adTag, adView, isShow);
            }
        }
        String d = "onAdViewShowChange:" + adTag + "-" + isShow;
    }

    @Override
    public void onDestroy(Context ctx) {
        for (LifecycleCallback callback : listeners) {
            if (callback != null) {
                callback.onDestroy(ctx);
            }
        }
    }
}
