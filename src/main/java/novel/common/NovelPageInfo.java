package novel.common;

import android.app.Activity;

import app.novel.base.runtime.ActivityHolder;

/** The novel page being shown. */
public final class NovelPageInfo {

    /** The category of the page on top: its screen's name, or null when none is shown. */
    public static String getCategory() {
        Activity top = ActivityHolder.getTopActivity();
        return top == null ? null : top.getClass().getSimpleName();
    }
}
