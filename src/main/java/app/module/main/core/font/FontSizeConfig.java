package app.module.main.core.font;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.lib.common.base.BaseApplication;

/**
 * The font scale the user picks in the main screen's font panel (1.0, 1.1 or 1.2), kept in
 * preferences; the content-flow landing pages take it as their font size.
 */
public final class FontSizeConfig {
    private static final String PREFS = "font_size_config";
    private static final String KEY_SCALE = "font_scale";

    private FontSizeConfig() {
    }

    public static float getFontScale() {
        BaseApplication app = BaseApplication.getInstance();
        return app == null ? 1.0f : prefs(app).getFloat(KEY_SCALE, 1.0f);
    }

    public static void saveFontScale(Context context, float scale) {
        prefs(context).edit().putFloat(KEY_SCALE, scale).apply();
    }

    /** The landing-page font size for the saved scale. */
    public static CpuLpFontSize getFontSize() {
        float scale = getFontScale();
        if (scale >= 1.2f) {
            return CpuLpFontSize.EXTRA_LARGE;
        } else if (scale >= 1.1f) {
            return CpuLpFontSize.LARGE;
        }
        return CpuLpFontSize.REGULAR;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
