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

    public static LifecycleDispatcher instance;

    /**
     * Copy-on-write, so a listener may be added or removed during dispatch; each loop walks a
     * snapshot taken when it began.
     */
    public List<LifecycleCallback> listeners = new CopyOnWriteArrayList();

    public LifecycleDispatcher() {
        // The host listener is always first and so hears each event before any listener added
        // later.
        this.listeners.add(new ReaderHostListener());
    }

    /**
     * Lazily creates the one shared dispatcher; the lock stops two threads that both see null from
     * each making one.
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

    /**
     * Every callback below follows the same pattern: pass the event to each listener in list
     * order, skip null entries, then log once all have run.
     */
    @Override
    public void onActivityResume(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onActivityResume(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityResume");
    }

    @Override
    public void onActivityStart(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onActivityStart(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityStart");
    }

    @Override
    public void onActivityPause(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onActivityPause(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityPause");
    }

    @Override
    public void onActivityCreate(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onActivityCreate(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityCreate");
    }

    @Override
    public void onActivityDestroy(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onActivityDestroy(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityDestroy");
    }

    @Override
    public void onActivityStop(Context context) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onActivityStop(context);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onActivityStop");
    }

    @Override
    public void onThemeChange(int theme) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onThemeChange(theme);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onThemeChange:"+theme);
    }

    /**
     * Arguments go to each listener unchanged, in the order old page, old chapter, new page, new
     * chapter.
     */
    @Override
    public void onTurnPage(int oldPageIndex, int oldChapterIndex, int newPageIndex, int newChapterIndex) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onTurnPage(oldPageIndex, oldChapterIndex, newPageIndex, newChapterIndex);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onTurnPage, oldPageIndex" + oldPageIndex + "oldChapterIndex:" + oldChapterIndex + "newPageIndex:" + newPageIndex + "newChapterIndex:" + newChapterIndex);
    }

    @Override
    public void onAdViewShowChange(String type, View view, boolean visible) {
        for (LifecycleCallback lifeCycle : this.listeners) {
            if (lifeCycle != null) {
                lifeCycle.onAdViewShowChange(type, view, visible);
            }
        }
        NovelLog.logDebugWithTag("MainIxleTiaLifecycleDispatcher", "onAdViewShowChange:" + type + "-" + visible);
    }
}
