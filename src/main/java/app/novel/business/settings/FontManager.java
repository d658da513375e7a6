package app.novel.business.settings;

import common.prefs.PrefsStore;

/**
 * The novel's default settings store (the one NovelUtility keeps its values in); the download
 * receiver reads its download_story_switch here.
 */
public class FontManager extends PrefsStore {
    private static final FontManager INSTANCE = new FontManager();

    private FontManager() {
        super("");
    }

    public static FontManager getInstance() {
        return INSTANCE;
    }
}
