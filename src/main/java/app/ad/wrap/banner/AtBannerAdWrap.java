/*
 * Bridges one ATBannerView's SDK callbacks into the app. Each on* method forwards to the
 * BannerEventHandler inherited from BannerWrapBase and reports an event code through AtAdLoader.
 * Show, click and close also go to the base class's AdEventListener2 through its notify methods.
 * Load failure and rendering put a fresh AdEventReporter tag into the request payload before they
 * report. destroy releases the view and sends a delayed dismiss.
 */
package app.ad.wrap.banner;

import android.content.Context;
import android.os.Handler;

import com.anythink.banner.api.ATBannerView;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.AtAdLoader;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.device.Logger;
import adsdk.platform.common.api.AdInfo;
import adsdk.platform.common.api.AdResult;
import ad.topon.core.model.AdStatus;

public class AtBannerAdWrap extends BannerWrapBase<ATBannerView> {

    public static final String TAG = "ATBannerAdWrap";

    public AtBannerAdWrap(Context context, ATBannerView view, AdRequest config) {
        super(context, view, config);
    }

    /**
     * Builds trace info from this holder's position, request and slot ids plus the given AdInfo;
     * destroy passes null because it has no ad info.
     */
    private AdTraceInfo requestAd(AdInfo info) {
        return AtAdLoader.getInstance().buildTraceInfo(getPosId(), getRequestId(), getSlotId(), info);
    }

    /**
     * The handler hears onLoadFailed first, then the event and error code are reported under a
     * temporary tag.
     */
    public void onLoadResult(AdResult result, AdTraceInfo adInfo) {
        if (null != adActionListener) {
            adActionListener.onLoadFailed(new AdError2(result), adInfo);
        }

        //重置广告事件的埋点标识。
        String oldTag = getConfig().getPayload();
        getConfig().setPayload(AdEventReporter.getReportTag());

        reportEvent("9000000038", null);
        AtAdLoader.getInstance().reportErrorCode("12", getConfig(), result);

        //恢复广告事件的埋点标识。
        getConfig().setPayload(oldTag);
    }

    public void onAdRendered(AdTraceInfo adInfo, AdInfo info) {
        if (null != adActionListener) {
            adActionListener.onShown(adInfo);
        }
        //渲染回调：重置埋点标识后上报展示相关事件。
        getConfig().setPayload(AdEventReporter.getReportTag());
        reportEvent("9000000038", null);
        reportEvent("9000000039", null);
        reportEvent("9000000041", info);
    }

    public void onAdShow(AdTraceInfo adInfo, AdInfo info) {
        reportEvent("9000000041", info);
        if (null != adActionListener) {
            adActionListener.onShown(adInfo);
        }
        notifyAdShown(adInfo);
    }

    public void onAdClick(AdTraceInfo adInfo, AdInfo info) {
        reportEvent("9000000042", info);
        if (null != adActionListener) {
            adActionListener.onClicked(adInfo);
        }
        notifyAdClicked(adInfo);
    }

    public void onAdClose(AdTraceInfo adInfo, AdInfo info) {
        reportEvent("9000000043", info);
        if (null != adActionListener) {
            adActionListener.onDismissed(adInfo);
        }
        notifyAdClosed();
    }

    public void onAdError(AdResult result, AdTraceInfo adInfo) {
        if (null != adActionListener) {
            adActionListener.onRequestError(new AdError2(result), adInfo);
        }
    }

    /**
     * Every event from this wrapper goes through AtAdLoader.reportLoad with the fixed code "12"
     * and the current request, so payload changes above show up in these reports.
     */
    public void reportEvent(String event, AdInfo info) {
        AtAdLoader.getInstance().reportLoad(event, "12", getConfig(), info);
    }

    @Override
    public void destroy() {
        if (null != view) {
            view.destroy();
        }

        // The Handler binds to the calling thread's Looper, so destroy must run on a thread that
        // has one. The field is read again when the runnable fires 1000 ms later, and the trace
        // info is built then with no AdInfo.
        if (adActionListener != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.info("ToSdk", TAG, "onBannerRemoved", getRequestId());
                    adActionListener.onDismissed(requestAd(null));
                }
            }, 1000L);
        }
    }

    @Override
    public boolean isExpired() {
        if (null != view) {
            AdStatus status = view.checkAdStatus();
            if (null != status) {
                return status.isAdReady();
            }
        }
        return false;
    }
}
