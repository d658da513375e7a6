/*
 * Runnable that loads the current app's icon URI into a rounded image view through the host
 * facade.
 */
package app.bridge;

import android.app.Activity;
import android.net.Uri;

import app.activity.proxy.AppBrandApplication;
import app.host.bridge.MiniAppHostFacade;

import com.tt.miniapp.view.RoundedImageView;

public class LoadAvatarTask implements Runnable {
    public final Activity activity;
    public final RoundedImageView imageView;
    public LoadAvatarTask(CheckContext checkContext, Activity activity, RoundedImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }
    @Override
    public void run() {
        // A null icon skips loading. Otherwise the icon string is read again from app info and
        // parsed into a Uri.
        if (AppBrandApplication.getInstance().getAppInfo().icon != null) {
            MiniAppHostFacade.getInstance().loadImageInto(activity, imageView, Uri.parse(AppBrandApplication.getInstance().getAppInfo().icon));
        }
    }
}
