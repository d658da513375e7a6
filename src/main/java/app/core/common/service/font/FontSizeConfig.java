package app.core.common.service.font;

import android.content.Context;

import com.baidu.mobads.sdk.api.CpuLpFontSize;

import app.screen.CacheStore;

/**
 * The text scale chosen in the font panel (1.0, 1.1 or 1.2), and the matching font size of the
 * content feed's pages.
 */
public class FontSizeConfig {

    public static final String SP_KEY_FONT_SCALE = "sp_key_font_scale";

    public static float getFontScale() {
        return CacheStore.getStore("board_cache").getFloat(SP_KEY_FONT_SCALE, 1.0f);
    }

    public static void saveFontScale(Context context, float scale) {
        CacheStore.getStore("board_cache").put(SP_KEY_FONT_SCALE, scale);
    }

    public static CpuLpFontSize getFontSize() {
        float scale = getFontScale();
        if (scale >= 1.2f) {
            return CpuLpFontSize.EXTRA_LARGE;
        }
        if (scale >= 1.1f) {
            return CpuLpFontSize.LARGE;
        }
        return CpuLpFontSize.REGULAR;
    }
}
