/*
 * Action that, when executed, starts the native view preloader, logs, and asks AppJumpUtils to
 * preload the app with the box's appId.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

/**
 * 预加载下载盒
 */
public class PreloadBoxTask implements Action {
    public final DownloadBox box;

    public PreloadBoxTask(MoreGameHelper moreGameHelper, DownloadBox box) {
        this.box = box;
    }

    @Override
    public void execute3() {
        NativeViewFactory.getPreloader().preload(null);
        AppBrandLogger.d("_MG_B.Helper","preload: download box");
        AppJumpUtils.preloadApp(box.appId);
    }
}
