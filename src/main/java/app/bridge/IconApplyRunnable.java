package app.bridge;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.tt.miniapp.view.RoundedImageView;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.host.bridge.MiniAppHostFacade;

/**
 * Loads the program's icon into the permission dialog; without an icon URL the view keeps what it
 * shows.
 */
public class IconApplyRunnable implements Runnable {
    public final AppInfoEntity appInfo;
    public final Activity activity;
    public final RoundedImageView imageView;

    public IconApplyRunnable(CheckContext checkContext, AppInfoEntity appInfo, Activity activity, RoundedImageView imageView) {
        this.appInfo = appInfo;
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(appInfo.icon)) {
            MiniAppHostFacade.getInstance().loadImageInto(activity, imageView, Uri.parse(appInfo.icon));
        }
    }
}
