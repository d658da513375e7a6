/*
 * Handles the local path returned for a share video, checks the video's duration and reports the
 * outcome through the owning ShareHost. An empty result falls back to a stored share-video path or
 * the requested path. When the final path differs from the requested one, the share model's extra
 * is repointed to a temp path. A video under 3000 gets an error; otherwise tips are shown if not
 * already shown.
 */
package app.api;

import android.text.TextUtils;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.option.share.ShareInfoModel;

import app.bridge.ResultCallbacks;
import app.bridge.UserFileManager;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.activity.proxy.AppBrandApplication;
import app.download.FileUtils;

public class VideoDurationChecker implements ResultCallbacks.ResultCallback {

    public final ShareHost owner;

    public final String path;

    public VideoDurationChecker(ShareHost shareHost, String path) {
        this.owner = shareHost;
        this.path = path;
    }

    @Override
    public void onResult(String localPath) {
        // With an empty result, any path other than the pre-edited video keeps the requested path,
        // so the repointing step below is skipped.
        if (TextUtils.isEmpty(localPath)) {
            if (this.path.endsWith("preEditedShareVideo.mp4")) {
                localPath = AppBrandUtils.getShareVideoPath();
            } else {
                localPath = this.path;
            }
        }
        // A different path came back, so point the share extra at its temp copy
        if (!TextUtils.equals(this.path, localPath)) {
            ShareInfoModel shareInfoModel = this.owner.getShareInfoModel();
            if (shareInfoModel != null) {
                UserFileManager userFileManager = AppBrandApplication.getInstance().getServiceManager().getService(UserFileManager.class);
                shareInfoModel.getExtra().setVideoPath(userFileManager.getTempPath(localPath));
            }
        }

        int videoDuration = AppBrandUtils.getVideoDuration(FileUtils.getLocalPath(localPath));
        boolean videoTooShort = false;
        // For example, a duration of 2999 reports an error, while 3000 passes.
        if (videoDuration < 3000) {
            AppBrandLogger.e("ShareUtils", "video too short duration == ", videoDuration);
            videoTooShort = true;
        }
        if (videoTooShort) {
            this.owner.showError(String.format("video file is too short path:%s", this.path));
        } else if (!ShareHost.isTipsShown(this.owner)) {
            ShareHost.showTips(this.owner);
        }
    }
}
