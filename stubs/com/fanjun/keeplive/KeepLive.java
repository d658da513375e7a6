// Stand-in for the keep-alive library com.fanjun.keeplive (not served by Maven Central):
// startWork starts its local service; startWallpaper opens the system preview of its live
// wallpaper showing the given image.
package com.fanjun.keeplive;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.fanjun.keeplive.service.LiveWallPaper;
import com.fanjun.keeplive.service.LocalService;

import lib.wallpaper.callback.AppContext;

public final class KeepLive {

    public static void startWork(Context context) {
        context.startService(new Intent(context, LocalService.class));
    }

    /** Returns false when the system has no live wallpaper preview. */
    public static boolean startWallpaper(Context context, int imageResId, AppContext callback) {
        LiveWallPaper.imageResId = imageResId;
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, LiveWallPaper.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        if (callback != null) {
            callback.show();
        }
        return true;
    }
}
