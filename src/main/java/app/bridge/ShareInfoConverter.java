/*
 * Turns a share request into a prepared ShareInfoModel on a worker thread and reports the outcome
 * through ShareCallback. convert first rejects a video share that carries both a cut template and
 * a sticker. It then logs a publish-click event tagged with the content type from getContentType,
 * and passes the model to ShareDispatcher for preparation. Before onSuccess receives the prepared
 * video share, any cut template id is dropped and an empty sticker id is cleared.
 */
package app.bridge;

import android.text.TextUtils;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.option.share.ShareInfoModel;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import app.host.bridge.MiniAppHostFacade;
import app.host.core.ipc.miniapp.MiniAppComponent;
import app.activity.proxy.AppBrandApplication;
import app.share.bridge.ShareResultCallback;

@MiniAppComponent
public class ShareInfoConverter {
    private static final String TAG = "ShareInfoConverter";
    @NonNull
    public final ShareCallback callback;
    @NonNull
    public final ShareResultCallback config;
    @Nullable
    public VideoClipper.ClipCallback pendingTask;
    public final AtomicBoolean converting;

    public ShareInfoConverter(@NonNull ShareCallback callback, @NonNull ShareResultCallback config) {
        this.pendingTask = null;
        this.converting = new AtomicBoolean(false);
        this.callback = callback;
        this.config = config;
    }

    @WorkerThread
    public void convert(@NonNull ShareInfoModel shareInfoModel, @Nullable String sharePosition) {
        AppBrandLogger.d(TAG, "convertShareInfo shareInfoModel:", shareInfoModel, "sharePosition:", sharePosition);
        // This is checked on the caller's model before anything else, so a conflicting request
        // fails without sending the click event.
        if (shareInfoModel.isVideoShare() && shareInfoModel.getExtra().getCutTemplateId() != null && shareInfoModel.getExtra().hasStickerId()) {
            callback.onFail("stickerId and cutTemplateId are mutually exclusive");
            return;
        }
        String contentType = getContentType(shareInfoModel);
        String aliasId = shareInfoModel.getExtra().getAliasId();
        new EventBuilder("mp_publish_click").put("position", sharePosition).put("content_type", contentType).put("alias_id", aliasId).send();
        // Only a non-empty image URL is rewritten, and the rewrite is stored back into the
        // caller's model.
        if (!TextUtils.isEmpty(shareInfoModel.imageUrl)) {shareInfoModel.imageUrl = ShareDispatcher.processImageUrl(shareInfoModel.imageUrl);}
        ShareInfoModel bdpShareInfoModel = ShareDispatcher.prepareShareInfo(shareInfoModel, 6000L);
        // A null result from preparation ends the call with onFail; the later steps act on the
        // prepared model, not on the input.
        if ((bdpShareInfoModel == null)) {
            AppBrandLogger.e(TAG, "get shareInfo return null");
            callback.onFail("get shareInfo return null");
            return;
        }
        final String cutTemplateId = bdpShareInfoModel.getExtra().getCutTemplateId();
        if (bdpShareInfoModel.isVideoShare() && cutTemplateId != null) {
            // On this path the cut template id is cleared whatever the settings say;
            // isClipSettingEnable only feeds the log line.
            boolean isClipSettingEnable = false;
            AppBrandLogger.i(TAG, "shareVideo with cutTemplateId:", cutTemplateId);
            MiniAppHostFacade.getInstance().getConfig();
            final String videoPath = bdpShareInfoModel.getExtra().getVideoPath();
            JSONObject shareJson = MiniAppHostFacade.getInstance().getSettings();
            // clipping stays enabled in settings unless the strategy explicitly sets enable to something other than 1
            if ((shareJson == null) || (shareJson.optJSONObject("bdp_video_clip_strategy") == null) || (shareJson.optJSONObject("bdp_video_clip_strategy").optInt("enable", 1) == 1)) {
                // For example, a strategy of {"enable":0} leaves the flag false, while missing
                // settings or a missing strategy object set it true.
                isClipSettingEnable = true;
            }
            bdpShareInfoModel.getExtra().clearCutTemplateId();
            AppBrandLogger.i(TAG, "clipAbilityDisable videoPath:", videoPath, "isClipAbilityEnable:", false, "isClipSettingEnable:", isClipSettingEnable);
        }
        if (bdpShareInfoModel.isVideoShare() && bdpShareInfoModel.getExtra().hasStickerId()) {
            final String stickerId = bdpShareInfoModel.getExtra().getStickerId();
            AppBrandLogger.i(TAG, "shareVideo with stickerId:", stickerId);
            // A non-empty sticker id passes through untouched; an empty one is cleared, and it
            // fails the call only when the extra marks the sticker unavailable.
            if (TextUtils.isEmpty(stickerId)) {
                bdpShareInfoModel.getExtra().clearStickerId();
                if (bdpShareInfoModel.getExtra().isStickerUnavailable()) {
                    callback.onFail(String.format("stickerId unavailable %s", bdpShareInfoModel.getExtra().getStickerName()));
                    return;
                }
            }
        }
        // Every path that returns normally calls exactly one of onFail or onSuccess.
        callback.onSuccess(bdpShareInfoModel);
    }

    @AnyThread
    public static String getContentType(@NonNull ShareInfoModel shareInfo) {
        // For example, channel "video" with a video path gives "screen_record" for a recordable
        // app and "short_video" otherwise; any other case returns the channel itself.
        return TextUtils.equals(shareInfo.channel, "video") && shareInfo.isExtraContainVideoPath() ? AppBrandApplication.getInstance().getAppInfo().isRecordable() ? "screen_record" : "short_video" : shareInfo.channel;
    }

    public interface ShareCallback {
        @WorkerThread
        void onSuccess(@NonNull ShareInfoModel shareInfoModel);

        @WorkerThread
        void onFail(@NonNull String errMsg);
    }
}
