/*
 * Reports and requests the readiness of the downloaded native libraries through
 * MiniAppSoDownloadService.
 */
package empower.bridge;

import com.bytedance.pangolin.so.InstallStatusCallback;
import com.bytedance.pangolin.so.MiniAppSoDownloadService;

public class RalriDexHelper {

    public static boolean isSoReady() {
        // isSoEnabled always returns true, so this result is just hasReady().
        if (!isSoEnabled())
            return true;
        return MiniAppSoDownloadService.getInstance().hasReady();
    }

    public static void downloadSo(InstallStatusCallback callback) {
        // A null callback means no download is attempted.
        if (callback == null)
            return;
        MiniAppSoDownloadService.getInstance().tryDownload(callback);
    }

    public static boolean isSoEnabled() {
        return true;
    }
}
