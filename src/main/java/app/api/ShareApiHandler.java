/*
 * Runs a share request from a mini-app page and reports its outcome through the base class
 * callbacks. execute parses the share info, lets the subclass stop for login, logs a click event
 * and may start an image load. It then either shows the host share dialog or, for the token
 * channel with a secondary provider, waits on share info with timers. shareWithModel hands a
 * chosen model to the host, or parks it while the page is hidden so the visibility listener can
 * retry it. Package callback classes reach the state through the static accessors.
 */
package app.api;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.util.TimeMeter;
import com.tt.option.share.ShareInfoModel;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.CancelDialog;
import app.bridge.ErrorCallback;
import app.bridge.EventBuilder;
import app.common.bridge.ShareDispatcher;
import app.host.base.ApiControllerBase;
import app.bridge.ApiResult;
import app.host.core.AppActivity2;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;
import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.AppBrandApplication.VisibilityListener;
import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.share.bridge.ShareResultCallback;

/**
 * Subclasses decide through needsLogin whether launch stops before sharing. The visibility
 * listener is registered at construction and is unregistered once the share ends: shared while
 * the page is shown, refused for its parameters, cancelled or failed.
 */
public abstract class ShareApiHandler extends ApiControllerBase implements ShareResultCallback {

    /**
     * Static, so every handler shares one value: execute sets it to "inside" and shareWithModel
     * reports whatever value it holds when the platform event is sent.
     */
    public static String position = "inside";
    public CancelDialog cancelDialog;
    public ShareInfoModel shareInfo;
    /**
     * scheduleTimeout measures elapsed time from this value, which callers set through
     * setStartTime.
     */
    public long startTime;
    /**
     * Null until execute, which creates it false and sets it true when the share info has an image
     * URL; the token path reads it to decide whether to fetch share info at once.
     */
    public AtomicBoolean imageLoading;
    public AtomicBoolean pending;
    public AtomicBoolean timeoutRunning;
    public long lastUpdateTime;
    /**
     * While false, shareWithModel calls prepare, so the page hears ok, before handing the model to
     * the host; reset clears it.
     */
    public boolean active = false;
    /**
     * Null until some cancel path sets it; shareWithModel stops only when it is non-null and true.
     */
    public AtomicBoolean cancelled;
    public boolean sharing;
    public ShareCallback shareCallback;
    // 页面是否显示
    public boolean ready = true;
    // 是否等待分享
    public boolean pendingShare = false;
    // 前后台监听器
    public VisibilityListener visibilityListener = new VisibilityListener() {
        // Hiding only marks the page not ready; shareWithModel then parks any model instead of
        // sharing.
        @Override
        public void onHide() {
            ready = false;
        }

        @Override
        public void onShow() {
            ready = true;
            // Retries only when a model was parked while hidden and share info exists; the flag is
            // cleared first so a later onShow does not post the same share again.
            if (pendingShare && shareInfo != null) {
                pendingShare = false;
                // The retry runs 200 ms later through the main handler, using the share info field
                // as it stands at that time.
                AppbrandContext.mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ShareApiHandler.this.shareWithModel(shareInfo);
                    }
                }, 200L);
            }
        }
    };

    public ShareApiHandler(String paramsStr, int invokeId, ErrorCallback errorCallback) {
        super(paramsStr, invokeId, errorCallback);
        AppBrandApplication.getInstance().registerVisibilityListener(this.visibilityListener);
        cancelDialog = new CancelDialog();
        cancelDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only a null flag is replaced with a new true one; an existing flag keeps its
                // value.
                if (cancelled == null) {
                    cancelled = new AtomicBoolean(true);
                }
                // The page first hears "cancel", then a share-failed toast is posted.
                cancelShare();
                showShareFail(ShareApiHandler.this);
            }
        });
    }

    public static void showShareFail(ShareApiHandler shareApiHandler) {
        // The toast text comes from resources and is shown by a task posted to the main handler.
        String shareFailToast = DisplayUtil.getString(R.string.microapp_m_share_fail);
        AppbrandContext.mainHandler.post(new ToastTask(shareApiHandler, shareFailToast));
    }

    public static void scheduleTimeout(ShareApiHandler shareApiHandler) {
        shareApiHandler.lastUpdateTime = TimeMeter.currentMillis();
        // Remaining wait is 6000 ms minus the time since startTime, but never under 3000 ms:
        // started at 10000 and checked at 11500 gives 4500; checked at 14500 gives 1500, raised to
        // 3000.
        long timeoutMs = 6000L;
        // 剩余等待时间，至少 3 秒
        long remaining = timeoutMs - (shareApiHandler.lastUpdateTime - shareApiHandler.startTime);
        if (remaining < 3000L) {
            remaining = 3000L;
        }
        ShareDispatcher.fetchShareInfo(shareApiHandler.shareInfo, remaining, new ShareInfoCallback(shareApiHandler));
    }

    public static void dispatchResult(ShareApiHandler shareApiHandler, ShareResult shareResult) {
        // Same fetch as scheduleTimeout but with no wait value, carrying shareResult into the
        // callback.
        ShareDispatcher.fetchShareInfo(shareApiHandler.shareInfo, new ShareInfoCallback2(shareApiHandler, shareResult));
    }

    // 供同包回调类使用的状态存取方法
    public static boolean setPendingShare(ShareApiHandler shareApiHandler, boolean pendingShare) {
        shareApiHandler.pendingShare = pendingShare;
        return pendingShare;
    }

    public static AtomicBoolean getPending(ShareApiHandler shareApiHandler) {
        return shareApiHandler.pending;
    }

    public static boolean isActive(ShareApiHandler shareApiHandler) {
        return shareApiHandler.active;
    }

    public static ShareInfoModel getShareInfo(ShareApiHandler shareApiHandler) {
        return shareApiHandler.shareInfo;
    }

    public static CancelDialog getCancelDialog(ShareApiHandler shareApiHandler) {
        return shareApiHandler.cancelDialog;
    }

    public static AtomicBoolean getTimeoutRunning(ShareApiHandler shareApiHandler) {
        return shareApiHandler.timeoutRunning;
    }

    public static long setStartTime(ShareApiHandler shareApiHandler, long startTime) {
        shareApiHandler.startTime = startTime;
        return startTime;
    }

    public static ShareInfoModel setShareInfo(ShareApiHandler shareApiHandler, ShareInfoModel shareInfo) {
        shareApiHandler.shareInfo = shareInfo;
        return shareInfo;
    }

    public static AtomicBoolean setCancelled(ShareApiHandler shareApiHandler, AtomicBoolean cancelled) {
        shareApiHandler.cancelled = cancelled;
        return cancelled;
    }

    public static ShareCallback setShareCallback(ShareApiHandler shareApiHandler, ShareCallback shareCallback) {
        shareApiHandler.shareCallback = shareCallback;
        return shareCallback;
    }

    public static boolean isPendingShare(ShareApiHandler shareApiHandler) {
        return shareApiHandler.pendingShare;
    }

    public static boolean setReady(ShareApiHandler shareApiHandler, boolean ready) {
        shareApiHandler.ready = ready;
        return ready;
    }

    public static ShareCallback getShareCallback(ShareApiHandler shareApiHandler) {
        return shareApiHandler.shareCallback;
    }

    public static boolean setActive(ShareApiHandler shareApiHandler, boolean active) {
        shareApiHandler.active = active;
        return active;
    }

    public static AtomicBoolean getCancelled(ShareApiHandler shareApiHandler) {
        return shareApiHandler.cancelled;
    }

    public static AtomicBoolean getImageLoading(ShareApiHandler shareApiHandler) {
        return shareApiHandler.imageLoading;
    }

    public static long getStartTime(ShareApiHandler shareApiHandler) {
        return shareApiHandler.startTime;
    }

    @Override
    public void execute() {
        // A null parse means unusable parameters: the page hears which one is invalid and the
        // listener is removed because no share will follow.
        shareInfo = ShareInfoModel.parse(args);
        if (shareInfo == null) {
            AppBrandLogger.d("ApiHandler", "shareInfoModel is null");
            callbackInvalidParam("shareInfoModel");
            AppBrandApplication.getInstance().unregisterVisibilityListener(this.visibilityListener);
            return;
        }
        // When the subclass asks for login, this method sends no callback and leaves the listener
        // registered.
        if (needsLogin()) {
            return;
        }
        sharing = true;
        position = "inside";
        // share_type is "token" only for the token channel and "link" for every other channel,
        // including an empty one.
        new EventBuilder("mp_share_click").put("page_path", AppBrandUtils.stripUrlSuffix(AppBrandApplication.getInstance().getCurrentPath())).put("position", "inside").put("share_type", isTokenChannel() ? "token" : "link").send();
        // A fresh false flag on each execute; it turns true only when an image URL is set.
        this.imageLoading = new AtomicBoolean(false);
        if (!TextUtils.isEmpty(shareInfo.imageUrl)) {
            this.imageLoading.set(true);
            long loadStart = TimeMeter.currentMillis();
            int size = 1;
            ShareDispatcher.loadImage(shareInfo, size, new ImageLoadTask(this, loadStart));
        }
        AppActivity2 currentActivity = AppbrandContext.getInst().getCurrentActivity();
        ShareResultListener shareResultCallback = new ShareResultListener(this);
        // Token channel with a secondary provider: a TimeoutRunnable is posted for 1000 ms; with
        // no image loading the share info is fetched now, otherwise the attempt waits in
        // shareCallback behind a 6000 ms TimeoutTask.
        if (isTokenChannel() && MiniAppHostFacade.getInstance().hasSecondaryProvider()) {
            ShareAttemptCallback shareAttemptCallback = new ShareAttemptCallback(this, currentActivity, shareResultCallback);
            this.timeoutRunning = new AtomicBoolean(false);
            AppbrandContext.mainHandler.postDelayed(new TimeoutRunnable(this), 1000L);
            AtomicBoolean atomicBoolean = this.imageLoading;
            // imageLoading was set non-null above, so this tests only whether an image load was
            // started.
            if (atomicBoolean == null || !atomicBoolean.get()) {
                ShareDispatcher.fetchShareInfo(this.shareInfo, new ShareInfoCallback2(this, shareAttemptCallback));
                return;
            }
            this.shareCallback = new DelegatingCallback(this, shareAttemptCallback);
            AppbrandContext.mainHandler.postDelayed(new TimeoutTask(this), 6000L);
            return;
        }
        this.pending = new AtomicBoolean(false);
        MiniAppHostFacade.getInstance().showShareDialog(currentActivity, shareResultCallback);
    }

    public void shareWithModel(ShareInfoModel shareModel) {
        AtomicBoolean atomicBoolean = this.cancelled;
        // A confirmed cancel stops here with no callback and no event.
        if (atomicBoolean != null && atomicBoolean.get()) {
            return;
        }
        if (!this.ready) {
            this.shareInfo = shareModel;
            this.pendingShare = true;
        } else {
            // The page hears ok before the host share starts unless active is already true.
            if (!this.active) {
                prepare();
            }
            String channel = shareModel.channel;
            final AppActivity2 currentActivity = AppbrandContext.getInst().getCurrentActivity();
            // Without a current activity the host share and dialog dismiss are skipped, yet the
            // event is still sent and the listener removed.
            if (currentActivity != null) {
                MiniAppHostFacade.getInstance().share(currentActivity, shareModel, this);
                cancelDialog.dismiss();
            }
            String pos = position;
            new EventBuilder("mp_share_to_platform").put("page_path",
                    AppBrandUtils.stripUrlSuffix(AppBrandApplication.getInstance().getCurrentPath())).put("share_platform",
                    channel).put("position",
                    pos).put("share_type", isTokenChannel() ? "token" : "link").send();
            AppBrandApplication.getInstance().unregisterVisibilityListener(this.visibilityListener);
        }
    }

    public abstract boolean needsLogin();

    // 文章渠道小程序分享
    public boolean isArticleChannel() {
        ShareInfoModel model = this.shareInfo;
        if (model == null) {
            return false;
        }
        // Returns false for no share info or an empty channel, otherwise compares exactly with
        // "article"; the video and token checks below follow the same rule.
        return !TextUtils.isEmpty(model.channel) ? this.shareInfo.channel.equals("article") : false;
    }

    public boolean isVideoChannel() {
        ShareInfoModel model = this.shareInfo;
        if (model == null) {
            return false;
        }
        return !TextUtils.isEmpty(model.channel) ? this.shareInfo.channel.equals("video") : false;
    }

    public String getChannel() {
        ShareInfoModel model = this.shareInfo;
        // Gives an empty string only when share info is missing; a present model returns its
        // channel field as is.
        return model != null ? model.channel : "";
    }

    public void setActiveFlag(boolean active) {
        this.active = active;
    }

    // 口令渠道小程序分享
    public boolean isTokenChannel() {
        ShareInfoModel model = this.shareInfo;
        if (model == null) {
            return false;
        }
        return !TextUtils.isEmpty(model.channel) ? this.shareInfo.channel.equals("token") : false;
    }

    public boolean supportsShare() {
        return true;
    }

    public void handleShareTicket(String ticket) {
        // The ticket must be JSON object text; on a parse error the page still gets ok, without
        // data, through prepare.
        try {
            callbackOk(new JSONObject(ticket));
        } catch (JSONException e) {
            AppBrandLogger.e("ApiHandler", "sendStateWithShareTicket", e);
            prepare();
        }
    }

    @Nullable
    public ShareInfoModel loadShareInfo() {
        // Parses lazily and keeps the first non-null result; while parsing yields null, each call
        // parses again.
        if (this.shareInfo == null) {
            this.shareInfo = ShareInfoModel.parse(this.args);
        }
        return this.shareInfo;
    }

    public void reset() {
        // Clears the share flags and drops the atomic flags to null, which shareWithModel reads as
        // not cancelled; shareInfo, ready and pendingShare are left as they are.
        this.sharing = false;
        this.active = false;
        this.imageLoading = null;
        this.pending = null;
        this.timeoutRunning = null;
        this.cancelled = null;
        this.shareCallback = null;
    }

    // The user cancelled the share: the page hears "cancel".
    public void cancelShare() {
        AppBrandApplication.getInstance().unregisterVisibilityListener(this.visibilityListener);
        callbackFail("cancel");
    }

    // The share goes to the host: the page hears ok.
    public void prepare() {
        // Sends ok without data and does not remove the visibility listener.
        callbackOk();
    }

    // The share info did not come: the page hears why.
    public void handleError(String message) {
        AppBrandApplication.getInstance().unregisterVisibilityListener(this.visibilityListener);
        callbackFail(message);
    }

    public void handleError(Exception e) {
        AppBrandApplication.getInstance().unregisterVisibilityListener(this.visibilityListener);
        callbackFail(e);
    }

    public CancelDialog getCancelDialogInstance() {
        return this.cancelDialog;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results go to the host facade, and its answer is returned unchanged.
        return MiniAppHostFacade.getInstance().handleActivityShareResult(requestCode, resultCode, data);
    }

    /**
     * A marker type with no methods; dispatchResult carries one into ShareInfoCallback2.
     */
    public interface ShareResult {}

    public interface ShareCallback {
        void proceed();
    }
}
