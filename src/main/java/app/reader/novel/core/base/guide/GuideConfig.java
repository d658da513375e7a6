package app.reader.novel.core.base.guide;

import android.content.Context;
import android.preference.PreferenceManager;

import app.reader.novel.framework.runtime.NovelSdk;

/**
 * Whether the novel pages may show their one-time guides; the host turns them off with the
 * "novel_guide_disabled" setting.
 */
public final class GuideConfig {
    public static final String KEY_DISABLED = "novel_guide_disabled";

    private GuideConfig() {
    }

    public static boolean isGuideDisabled() {
        Context context = NovelSdk.getAppContext();
        return context != null && PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DISABLED, false);
    }
}
