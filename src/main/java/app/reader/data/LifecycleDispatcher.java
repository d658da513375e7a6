/*
 * Relays each reader lifecycle, page, layout and ad-view event to every registered
 * LifecycleCallback, then writes one debug log line for that event. A single shared dispatcher is
 * created lazily in getInstance, and its constructor registers a ReaderHostListener before
 * anything else can. Each handler walks the listener list in registration order and skips null
 * entries, so callers only talk to the dispatcher and never to individual listeners.
 */
package app.reader.data;

import android.content.Context;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.novel.discovery.ui.NovelLog;
import app.reader.core.api.LifecycleCallback;

/**
 *接受定制回调，消息分发中心
 */
public class LifecycleDispatcher implements LifecycleCallback {

    /**
     * Set only by getInstance; it is public, so other code can also read or overwrite it directly.
     */
    public static LifecycleDispatcher instance;

    /**
     * Copy-on-write list: each loop iterates a snapshot, so a listener that adds or removes
     * listeners during a callback causes no ConcurrentModificationException, and the change
     * applies from the next event.
     */
    public List<LifecycleCallback> listeners = new CopyOnWriteArrayList();

    public LifecycleDispatcher() {
        // Registered here, the host listener sits at the head of the list and hears every event
        // before listeners added later.
        this.listeners.add(new ReaderHostListener());
    }

    /**
     * The outer null check avoids locking once the dispatcher exists; the inner check stops two
     * threads that both saw null from each creating one.
     */
    public static LifecycleDispatcher getInstance() {
        if (instance == null) {
            synchronized (LifecycleDispatcher.class) {
                if (instance == null) {
                    instance = new LifecycleDispatcher();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResume(Context context) {
        // If a listener throws, the remaining listeners and the log line are skipped for this
        // event.
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onResume(context);
            }
        }
        // Logging comes after the loop, so the line only appears once every listener has returned.
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onAttach(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onAttach(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityStart");
    }

    @Override
    public void onPause(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onPause(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityPause");
    }

    @Override
    public void onCreate(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onCreate(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onDestroy(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onDestroy(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityDestroy");
    }

    @Override
    public void onStop(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onStop(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onPageChanged(int theme) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onPageChanged(theme);
            }
        }
        // The page value is logged under the label "onThemeChange".
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onThemeChange:"+theme);
    }

    @Override
    public void onLayoutChanged(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                // The four indices are forwarded unchanged in old page, old chapter, new page, new
                // chapter order.
                lifeCycle.onLayoutChanged(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override
    public void onViewAdded(String type, View view, boolean visible) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                // Listeners receive the same view instance; the log records only the type and
                // visibility.
                lifeCycle.onViewAdded(type, view, visible);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onAdViewShowChange:" + type + "-" + visible);
    }
}
