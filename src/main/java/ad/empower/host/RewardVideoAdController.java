/*
 * Drives one rewarded-video ad unit through create, load, show and close, and reports each step to
 * the caller as an onVideoAdStateChange JSON message, plus a numeric code to VideoStatus.
 * createVideoAd stores the request and starts a load. operateVideoAd then accepts load, show and
 * destroy actions only for that same ad unit. onAdReady, an override of the base handler, builds a
 * VfSlot and asks the SDK for a video; on success the video object is kept and listeners are
 * attached. The playing flag, set by showVideo and cleared on close, blocks a second load or show
 * while a video is on screen.
 */
package ad.empower.host;

import android.text.TextUtils;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.bykv.vk.openvk.TTRdVideoObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfSdk;
import com.bykv.vk.openvk.VfSlot;
import com.bytedance.pangolin.empower.ad.callback.AdVideoEventCallback;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.option.ad.AdType;

import org.json.JSONObject;

import app.ad.AdParams;
import app.ad.AdPlayerController;
import app.ad2.VideoStatus;
import app.host.core.json.JsonBuilder;
import app.net.http.NetworkUtils;
import app.preload.HostInfoProvider;

//广告的具体展示逻辑
public class RewardVideoAdController extends BaseAdHandler {

    /**
     * Loaded video waiting to be shown; set by the load-success callback and cleared by resetState
     * after a close, so a second show needs a new load.
     */
    public TTRdVideoObject videoObject;
    /**
     * Created once from the constructor's activity and reused for every load.
     */
    public TTVfNative vfNative;

    /**
     * Request stored by createVideoAd; operateVideoAd acts only when the incoming adUnitId equals
     * this one's, and a destroy action clears it.
     */
    public AdParams currentRequest;
    /**
     * True from a successful show until the close callback; while set, load and show are refused,
     * and the close callback sends the close state only when it is set.
     */
    public boolean playing = false;

    public RewardVideoAdController(AdPlayerController controller, AdPlayerController.PlayerHost host, AdVideoEventCallback callback) {
        super(controller, host);
        this.eventCallback = callback;
        this.vfNative = TTVfSdk.getVfManager().createVfNative(getActivity());
    }

    @Override
    public String getEventName() {
        return "onVideoAdStateChange";
    }

    /**
     * With no loaded video, or one already playing, it reports status -3 and returns false, so a
     * show sent before the loaded message fails.
     */
    private boolean showVideo() {
        if (this.videoObject != null && !this.playing) {
            this.videoObject.showRdVideoVr(this.getActivity());
            this.playing = true;
            this.adRequest.onPlayStart();
            return true;
        } else {
            AppBrandLogger.e("tma_empower_ad", "addVideoFragmentToRoot");
            VideoStatus.reportVideoStatus(-3,true);
            return false;
        }
    }

    /**
     * Reached only from the close callback while playing; clearing the video and listener means
     * the next show fails until a fresh load succeeds.
     */
    private void resetState() {
        this.playing = false;
        this.adRequest.finish();
        this.videoObject = null;
        this.interactionListener = null;
    }

    public boolean isPlaying() {
        return this.playing;
    }

    public boolean onBackPressed() {
        return false;
    }

    public AdVideoEventCallback eventCallback;

    /**
     * Kept so notifyClosed can run its onClose from outside the SDK.
     */
    public TTRdVideoObject.RdVrInteractionListener interactionListener;

    /**
     * Forces the close path; with no loaded video the listener is null and nothing happens, and
     * onClose itself resets state only when playing.
     */
    public void notifyClosed() {
        if (this.interactionListener != null) {
            this.interactionListener.onClose();
        }

    }

    /**
     * With no network it reports 1003 to the caller and status -2 without touching the SDK;
     * otherwise it passes the request to the base handler's prepareLoad.
     */
    private void loadAd(AdParams params) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            sendResult(params.adUnitId, 1003, "网络连接失败");
            VideoStatus.reportVideoStatus(-2,true);
            return;
        }
        prepareLoad(params, 1);
    }

    /**
     * Returns true for a load while idle, a successful show, or a destroy. An unknown action for
     * the current unit returns false with no message. A different or absent unit gets a 1003 error
     * asking the caller to create the ad first.
     */
    public boolean operateVideoAd(AdParams adParams) {
        AppBrandLogger.d("tma_empower_ad", "onOperateVideoAd enter");

        // Invalid units are refused with status -1 before any state is read or changed.
        if (rejectIfInvalid(adParams.adUnitId, AdType.GAME_EXCITING_VIDEO)) {
            VideoStatus.reportVideoStatus(-1,true);
            return false;
        }

        AppBrandLogger.d("tma_empower_ad", "ExcitingVideoAd.requestExcitingVideo():" + adParams.action);

        if (currentRequest != null && TextUtils.equals(adParams.adUnitId, currentRequest.adUnitId)) {
            if (TextUtils.equals(adParams.action, "load")) {
                AppBrandLogger.d("tma_empower_ad", "ExcitingVideoAd.requestExcitingVideo()");
                if (!this.playing) {
                    // Reloads using the stored request rather than the incoming one, so its other
                    // parameters come from createVideoAd.
                    loadAd(currentRequest);
                } else {
                    sendResult(adParams.adUnitId, 1003, "There is an Video playing now");
                    VideoStatus.reportVideoStatus(1003,false);
                }
                // Returns true whenever the load path ran, even if loadAd then reported a network
                // failure.
                return !this.playing;
            }
            if (TextUtils.equals(adParams.action, "show")) {
                return showVideo();
            }
            if (TextUtils.equals(adParams.action, "destroy")) {
                // Forgets only the request; a loaded video and its listener stay in place.
                this.currentRequest = null;
                return true;
            }
            return false;
        } else {
            sendResult(adParams.adUnitId, 1003, "请先创建广告");
            return false;
        }
    }

    /**
     * Stores the request as current before loading, so later operateVideoAd calls for the same
     * unit are accepted; the ad type checked follows game mode.
     */
    public boolean createVideoAd(AdParams adParams) {

        if (rejectIfInvalid(adParams.adUnitId, BookDirectory.isGameMode() ? AdType.GAME_EXCITING_VIDEO : AdType.APP_EXCITING_VIDEO)) {
            VideoStatus.reportVideoStatus(-1,true);
            return false;
        } else {
            this.currentRequest = adParams;
            loadAd(adParams);
            return true;
        }
    }

    /**
     * Builds the slot from the given code id, a reward of 1 and the user id, then asks the SDK for
     * a video; the result arrives through the anonymous listener below.
     */
    @Override
    public void onAdReady(AdParams adParams, int templateId, String codeId) {
        final String adUnitId = adParams.adUnitId;
        AdType type = BookDirectory.isGameMode() ? AdType.GAME_EXCITING_VIDEO : AdType.APP_EXCITING_VIDEO;
        VfSlot slot = (new VfSlot.Builder())
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setRewardName("金币")
                .setRewardAmount(1)
                .setExpressViewAcceptedSize(AdConfig.instance.getVolume(), AdConfig.instance.getProgress())
                .setImageAcceptedSize(AdConfig.instance.getOrientation(), AdConfig.instance.getDurationSeconds())
                .setUserID(HostInfoProvider.getInstance().uid)
                .setMediaExtra(BookDirectory.buildMediaExtra(adUnitId))
                .setOrientation(templateId).build();

        this.vfNative.loadRdVideoVr(slot, new TTVfNative.RdVideoVfListener() {
            public void onError(int code, String msg) {
                AppBrandLogger.d("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = error");
                // The caller gets the mapped code with the raw code and message as text, while
                // VideoStatus gets the raw SDK code.
                sendResult(adUnitId, BookDirectory.mapErrorCode(code), code + ":" + msg);
                VideoStatus.reportVideoStatus(code,false);

            }
            // Only logs; the video is stored by the overload that receives the object.
            public void 췌() {
                AppBrandLogger.d("tma_empower_ad", "cached");
            }
            public void 췌(TTRdVideoObject object) {
                // Stored first because setupListeners attaches its listeners to videoObject.
                videoObject = object;

                AppBrandLogger.d("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = loaded");
                JSONObject message = (new JsonBuilder())
                        .put("adUnitId", adUnitId)
                        .put("state", "loaded")
                        .put("data", (new JsonBuilder()).build())
                        .build();
                sendJson(message);
                // Status 0 marks a successful load, after the loaded message has been sent.
                VideoStatus.reportVideoStatus(0,false);
                setupListeners(adUnitId);
            }
        });
    }

    /**
     * Replaces the interaction listener and attaches a download listener to the current video.
     * Every interaction event is forwarded to eventCallback when one was given.
     */
    private void setupListeners(final String adUnitId) {
        TTRdVideoObject.RdVrInteractionListener listener = this.interactionListener = new TTRdVideoObject.RdVrInteractionListener() {
            // Per-listener reward flag: cleared on show, set by the reward callback, and read on
            // close to choose the reported watched time.
            public boolean rewardVerified;
            public void onShow() {
                AppBrandLogger.d("tma_empower_ad", "show");
                this.rewardVerified = false;
                if (eventCallback != null) {
                    eventCallback.onAdShow();
                }

            }

            public void 붸() {
                AppBrandLogger.d("tma_empower_ad", "complete");
                if (eventCallback != null) {
                    eventCallback.onVideoComplete();
                }

            }

            public void 쉐() {
                AppBrandLogger.d("tma_empower_ad", "click video bar");
                if (eventCallback != null) {
                    eventCallback.onAdVideoBarClick();
                }

            }

            public void onClose() {
                AppBrandLogger.d("tma_empower_ad", "close");
                if (eventCallback != null) {
                    eventCallback.onAdClose();
                }

                // A close while not playing, such as one forced through notifyClosed before a
                // show, only forwards onAdClose; the close message and reset happen once per show.
                if (playing) {
                    sendCloseState(this.rewardVerified, adUnitId);
                    resetState();
                }

            }

            public void 퉈() {
                AppBrandLogger.d("tma_empower_ad", "skip video");
                if (eventCallback != null) {
                    eventCallback.onSkippedVideo();
                }

            }

            public void 퉤() {
                AppBrandLogger.d("tma_empower_ad", "error");
                if (eventCallback != null) {
                    eventCallback.onVideoError();
                }

            }

            public void 췌(boolean verified, int amount, String name) {
                AppBrandLogger.d("tma_empower_ad", "rewardVerify:" + verified + " rewardAmount:" + amount + " rewardName:" + name);
                this.rewardVerified = verified;
                if (eventCallback != null) {
                    eventCallback.onRewardVerify(verified, amount, name);
                }

            }
        };
        this.videoObject.setRdVrInteractionListener(listener);
        // Download progress is only logged and changes no controller state.
        this.videoObject.setDownloadListener(new TTAppDownloadListener() {
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AppBrandLogger.d("tma_empower_ad", "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
            }

            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AppBrandLogger.d("tma_empower_ad", "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
            }

            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AppBrandLogger.d("tma_empower_ad", "totalBytes:" + totalBytes + " currBytes:" + currBytes + " fileName:" + fileName + " appName:" + appName);
            }

            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AppBrandLogger.d("tma_empower_ad", "totalBytes:" + totalBytes + " fileName:" + fileName + " appName:" + appName);
            }

            public void onIdle() {
                AdLog.logDebug("tma_empower_ad", "idle");
            }

            public void onInstalled(String fileName, String appName) {
                AppBrandLogger.d("tma_empower_ad", "fileName:" + fileName + " appName:" + appName);
            }
        });
    }

    private void sendCloseState(boolean rewardVerified, String adUnitId) {
        AppBrandLogger.d("tma_empower_ad", "onOperateVideoAd:给js发消息--onVideoAdStateChange--: state = close");
        // Reports fixed timings rather than measured ones: a verified reward gives watchedTime
        // 30000 against effectiveTime 30000, otherwise 15000, so a caller comparing the two sees
        // the reward as earned only when verified.
        long watchedTime = rewardVerified ? 30000L : 15000L;
        JSONObject message = (new JsonBuilder())
                .put("adUnitId", adUnitId)
                .put("state", "close")
                .put("data", (new JsonBuilder())
                        .put("watchedTime", Long.valueOf(watchedTime))
                        .put("effectiveTime", Integer.valueOf(30000))
                        .put("duration", Integer.valueOf(30000))
                        .build())
                .build();
        sendJson(message);
    }
}
