package app.novel.common.config;

import app.novel.business.settings.FontManager;

/** Whether novels may be downloaded: the download story switch of the novel settings (on unless set off). */
public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static boolean isStoryEnabled() {
        return FontManager.getInstance().getBoolean("download_story_switch", true);
    }
}
