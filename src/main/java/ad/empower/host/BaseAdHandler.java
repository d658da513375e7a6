/*
 * Shared base for ad handlers that resolve which ad code id to use and then pass it to the
 * subclass's onAdReady. prepareLoad refreshes the user id and calls loadAd. loadAd takes the code
 * id from the request's pangolinExtra, fetches it over HTTP by activity id, or falls back to
 * AdConfig's default. Network answers arrive off the UI thread, so they go through dispatch, which
 * reposts onAdReady onto the activity's UI thread. Results and events reach the JavaScript side
 * under the name each subclass returns from getEventName.
 */
package ad.empower.host;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.pangolin.empower.appbrand.user.UserInfoCallbackImpl;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.option.ad.AdType;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONObject;

import app.ad.AdParams;
import app.ad.AdPlayerController;
import app.ad.AdStatus;
import app.ad.AdValidator;
import app.api.callback.JsCallbackSender;
import app.preload.HostInfoProvider;

public abstract class BaseAdHandler {

    /**
     * Supplies the activity for UI-thread posting. It is the only state the base keeps.
     */
    public final AdPlayerController.PlayerHost adRequest;

    public BaseAdHandler(AdPlayerController player, AdPlayerController.PlayerHost request) {
        this.adRequest = request;
    }

    /**
     * Static entry point used from the HTTP callbacks, which run on an OkHttp worker thread, to
     * reach the private UI-thread post.
     */
    public static void dispatch(BaseAdHandler baseAdHandler, AdParams adParams, int templateId, String codeId) {
        baseAdHandler.postToUiThread(adParams, templateId, codeId);
    }

    public abstract String getEventName();

    public abstract void onAdReady(AdParams adParams, int templateId, String codeId);

    public void prepareLoad(AdParams adParams, int templateId) {
        // The user config is updated first, so it is current before loadAd resolves and hands off
        // the code id.
        updateUid();
        loadAd(adParams, templateId);
    }

    public void updateUid() {
        UserInfoCallbackImpl.updateUidConfig(HostInfoProvider.getInstance().uid);
    }

    /**
     * Returns true when the ad unit is rejected, after the status code and message have already
     * been sent to the JavaScript side. False means the caller may proceed, and nothing is sent.
     */
    public boolean rejectIfInvalid(String adUnitId, AdType adType) {
        AdStatus status = AdValidator.check(adUnitId, adType);
        if (status.enabled ) {
            return false;
        }
        sendResult(adUnitId, status.code, status.message);
        return true;
    }

    private void postToUiThread(AdParams adParams, int templateId, String codeId) {
        // With no activity, the request is only logged and onAdReady never runs, so the caller
        // gets no result for this load.
        if (getActivity() == null) {
            AppBrandLogger.e("tma_empower_ad", "getActivity()==null");
        } else {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BaseAdHandler.this.onAdReady(adParams, templateId, codeId);
                }
            });
        }
    }

    public void sendResult(String adUnitId, int status, String message) {
        sendEvent(JsCallbackSender.buildMessage(adUnitId, status, message));
    }

    public void sendJson(JSONObject json) {
        sendEvent(json.toString());
    }

    private void sendEvent(String message) {
        JsCallbackSender.send(getEventName(), message);
    }

    // Without a codeId the rit is looked up by activity_id; every failure falls back to the configured default code id.
    public void loadAd(final AdParams adParams, final int templateId) {
        try {
            JSONObject pangolinExtra = adParams.pangolinExtra;
            if (pangolinExtra != null) {
                String codeId = pangolinExtra.optString("codeId");
                if (TextUtils.isEmpty(codeId)) {
                    AppBrandLogger.e("tma_empower_ad", "codeId == null");
                    // optInt yields 0 both for a missing key and for a non-numeric value, so
                    // either case takes the default-code path below.
                    int activityId = pangolinExtra.optInt("activity_id");
                    if (activityId != 0) {
                        AppBrandLogger.e("tma_empower_ad", "activity_id=" + activityId);
                        // For activity_id 42, the request URL is the dispatcher base followed by
                        // /api/v1/activity/rit/?activity_id=42.
                        StringBuilder sb = new StringBuilder();
                        sb.append(DispatcherUrl.getUrl());
                        sb.append("/api/v1/activity/rit/?activity_id=");
                        sb.append(activityId);
                        HttpFetcher.instance.get(sb.toString(), new HttpCallback() {
                            @Override
                            public void onFailure(IOException e) {
                                e.printStackTrace();
                                AppBrandLogger.e("tma_empower_ad", "http onFailure");
                                dispatch(BaseAdHandler.this,adParams, templateId, AdConfig.instance.getDefaultCodeId());
                            }

                            @Override
                            public void onResponse(Response response) {
                                try {
                                    int code = response.code();
                                    // Reading the body as a string also closes it. It is read
                                    // before the status check so the non-200 branch can log it.
                                    String body = response.body().string();
                                    if (code == 200) {
                                        JSONObject result = new JSONObject(body);
                                        int resultCode = result.optInt("code");
                                        if (resultCode == 0) {
                                            // A body of {"code":0,"data":{"rit":"r1"}} dispatches
                                            // r1. A missing data object throws here, and the catch
                                            // below falls back to the default code id.
                                            String rit = result.optJSONObject("data").optString("rit");
                                            if (TextUtils.isEmpty(rit)) {
                                                dispatch(BaseAdHandler.this,adParams, templateId, AdConfig.instance.getDefaultCodeId());
                                            } else {
                                                dispatch(BaseAdHandler.this,adParams, templateId, rit);
                                            }
                                        } else {
                                            AppBrandLogger.e("tma_empower_ad", "code1=" + resultCode);
                                            dispatch(BaseAdHandler.this,adParams, templateId, AdConfig.instance.getDefaultCodeId());
                                        }
                                    } else {
                                        AppBrandLogger.e("tma_empower_ad", body);
                                        dispatch(BaseAdHandler.this,adParams, templateId, AdConfig.instance.getDefaultCodeId());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppBrandLogger.e("tma_empower_ad", "exception:" + e.getMessage());
                                    dispatch(BaseAdHandler.this,adParams, templateId, AdConfig.instance.getDefaultCodeId());
                                }
                            }
                        });
                    } else {
                        AppBrandLogger.e("tma_empower_ad", "activity_id=0");
                        // Paths that stay on the caller's thread call onAdReady directly instead
                        // of using dispatch. The subclass therefore runs on whatever thread
                        // invoked loadAd.
                        onAdReady(adParams, templateId, AdConfig.instance.getDefaultCodeId());
                    }
                } else {
                    onAdReady(adParams, templateId, codeId);
                }
            } else {
                AppBrandLogger.e("tma_empower_ad", "pangolinExtra == null");
                onAdReady(adParams, templateId, AdConfig.instance.getDefaultCodeId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppBrandLogger.e("tma_empower_ad", "exception:" + e.getMessage());
            // Any exception while reading pangolinExtra still ends in onAdReady with the default
            // code id.
            onAdReady(adParams, templateId, AdConfig.instance.getDefaultCodeId());
        }
    }

    public FragmentActivity getActivity() {
        return adRequest.getActivity();
    }
}
