/*
 * Wraps a TTNativeExpressAd whose view comes from the SDK's own render. The first render call
 * binds the interaction listener, and a download listener for download ads, then starts the SDK
 * render. onRenderSuccess keeps the view, paints it white and passes it to the current listener.
 * Later render calls reuse that view and call onAdExposure directly. Clicks, shows and download
 * milestones go to AdEventReporter with the same id layout as TTFeedAdWrap.
 */
package ad.wrap;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import app.ads.core.AdError2;
import app.base2.ActivityStack;
import app.device.Logger;
import app.sdk.init.SdkConfig2;

public class TTNativeAdWrap extends AdWrapBase {
    public static final String TAG = "TTNativeAdWrap";

    public TTNativeExpressAd ttAd;
    public View adView;
    /**
     * Latches on the first download progress, so the download-start event goes out once per wrap.
     */
    public boolean downloadStarted;
    public NativeAdListener listener;

    public TTNativeAdWrap(AdRequest context, TTNativeExpressAd ttAd) {
        super(context);
        this.ttAd = ttAd;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        if (ttAd != null) {
            ttAd.destroy();
        }
    }

    /**
     * -1 when no ad is attached, otherwise the SDK's image mode.
     */
    public int getImageMode() {
        return ttAd == null ? -1 : ttAd.getImageMode();
    }

    @Override
    public void render(Context context, NativeAdListener callback) {
        // The SDK callbacks read this field, so they always reach the callback from the latest
        // render call.
        this.listener = callback;
        // Until onRenderSuccess stores adView, every call binds the listeners again and
        // re-renders. This path requires ttAd to be non-null.
        if (adView == null) {
            bindInteractionListeners(ttAd);
            ttAd.render();
            return;
        }
        if (callback != null) {
            callback.onAdExposure(adView, position);
        }
    }

    private void bindInteractionListeners(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View adView, int type) {
                Logger.info("ToSdk", TAG, "onAdClicked");
                if (listener != null) {
                    listener.onAdClick(adView);
                }
                reportEvent("9000000042");
            }

            @Override
            public void onAdShow(View adView, int type) {
                Logger.info("ToSdk", TAG, "onAdShow");
                reportEvent("9000000041");
            }

            @Override
            public void onRenderFail(View adView, String msg, int code) {
                Logger.info("ToSdk", TAG, "onRenderFail", msg, code);
                if (listener != null) {
                    // The SDK's numeric code is passed as a string, together with its message.
                    listener.onAdFailed(new AdError2(3, String.valueOf(code), msg));
                }
            }

            @Override
            public void onRenderSuccess(View adView, float width, float height) {
                Logger.info("ToSdk", TAG, "onRenderSuccess", width, height);
                // Storing the view switches later render calls to the direct-exposure path.
                TTNativeAdWrap.this.adView = adView;
                // The colour is read through the application's resources, so no Activity context
                // is needed here.
                TTNativeAdWrap.this.adView.setBackgroundColor(ActivityStack.getApplication().getResources().getColor(android.R.color.white));
                if (listener != null) {
                    listener.onAdExposure(adView, position);
                }
            }
        });

        // only download-type ads get a download listener
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                Logger.info("ToSdk", TAG, "onIdle");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("ToSdk", TAG, "onDownloadActive");
                // Progress arrives repeatedly during a download; for example, three
                // onDownloadActive calls produce one report.
                if (!downloadStarted) {
                    downloadStarted = true;
                    reportEvent("9000000044");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("ToSdk", TAG, "onDownloadPaused");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                Logger.info("ToSdk", TAG, "onDownloadFailed");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // Unlike the start event, finish and install are reported every time the SDK calls
                // back.
                reportEvent("9000000045");
                Logger.info("ToSdk", TAG, "onDownloadFinished");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                reportEvent("9000000046");
                Logger.info("ToSdk", TAG, "onInstalled");
            }
        });
    }

    /**
     * Uses the same builder layout as TTFeedAdWrap.reportEvent, so both wrappers report under
     * fixed region "11" and ad id "15".
     */
    private void reportEvent(String adKey) {
        SdkConfig2 config = new SdkConfig2.Builder()
                .withSdkVersion(getPosId())
                .withAppKey(adKey)
                .withRegion("11")
                .withAdId("15")
                .withToken(getRequestId())
                .withDeviceCode(getChannel())
                .withAppId(getSlotId())
                .build();
        AdEventReporter.reportEvent(config);
    }

}
