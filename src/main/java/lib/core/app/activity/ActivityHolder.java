package lib.core.app.activity;

import novel.shelf.util.AppConfig;
import novel.shelf.util.NovelShelfUtils;

import app.novel.reader.NovelUtility;

/**
 * Opens the novel member (vip) page of the novel front end, over the top activity.
 */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    /** Opens the member page, as the reader's member entries (top icon, voice roles) ask. */
    public static void launch() {
        String host = NovelShelfUtils.isHttpsEnabled() ? AppConfig.getValue("NOVEL_FE_HOST", "https://novel.example")
                : AppConfig.getValue("NOVEL_FE_HOST", "http://novel.example");
        NovelUtility.openNovelSecondPage(app.novel.base.runtime.ActivityHolder.getContext(),
                String.format("%s/boxnovel/vip", host), "");
    }
}
