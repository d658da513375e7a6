package app.promo;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.text.format.DateUtils;

import com.lib.common.base.BaseApplication;
import com.pribeza.board.function.wallpager.FingerGuidePaperCallback;

import app.screen.CacheStore;

/**
 * Offers the live wallpaper at most once a day, unless the launch disabled it or the app's
 * wallpaper is already set. The host opens the wallpaper preview with the finger guide.
 */
public class WallpaperGuide {

    public static final String SP_KEY_GUIDE_TIME = "sp_key_wallpaper_guide_time";

    public interface GuideHost {
        void showGuidePaper(FingerGuidePaperCallback callback);
    }

    public final GuideHost host;

    public WallpaperGuide(GuideHost host) {
        this.host = host;
    }

    /** Returns whether the guide was shown. */
    public boolean showWallpaperGuide(boolean disabled) {
        Context context = BaseApplication.getInstance();
        if (disabled || isOwnWallpaperSet(context)) {
            return false;
        }
        CacheStore store = CacheStore.getStore("board_cache");
        if (DateUtils.isToday(store.getLong(SP_KEY_GUIDE_TIME))) {
            return false;
        }
        store.put(SP_KEY_GUIDE_TIME, System.currentTimeMillis());
        host.showGuidePaper(new FingerGuidePaperCallback(context));
        return true;
    }

    public static boolean isOwnWallpaperSet(Context context) {
        WallpaperInfo info = WallpaperManager.getInstance(context).getWallpaperInfo();
        return info != null && context.getPackageName().equals(info.getPackageName());
    }
}
