/*
 * Wraps a TTFeedAd and renders it with the styled layout chosen for placement "15". render
 * inflates that layout once, binds the ad data, registers the renderer's click views with the SDK
 * and hands the view to the callback. Shows and creative clicks are reported through
 * AdEventReporter. The close control removes the view directly, or under strictMode only after the
 * user picks an option in the SDK's dislike dialog. Removal reports a close event and calls
 * onAdClose.
 */
package ad.wrap;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import app.sdk.ad.AdEventReporter;
import app.sdk.ad.AdRequest;
import ads.nativead.info.TtNativeAdInfo;
import ad.nativerender.style.NativeRenderFactory;
import ad.nativerender.style.NativeRenderStyle2YesNo;
import ad.nativerender.style.NativeRenderer2;
import app.config2.BlockListConfig;
import app.config2.ConfigManager;
import app.device.Logger;
import app.sdk.init.SdkConfig2;
import lib.stats.tracker.click.ClickTracker;

public class TTFeedAdWrap extends AdWrapBase {

    public Context activityContext;
    public TTFeedAd ttFeedAd;
    public NativeAdListener listener;
    public NativeRenderer2 renderer;
    public View adView;
    public boolean rendered;

    /**
     * activityContext is used for inflation and, in strict mode, is cast to Activity, so it needs
     * to be an Activity there.
     */
    public TTFeedAdWrap(Context activity, AdRequest context, TTFeedAd ttFeedAd) {
        super(context);
        this.activityContext = activity;
        this.ttFeedAd = ttFeedAd;
    }

    @Override
    public void destroy() {
    }

    /**
     * The view must still have a parent; getParent() returns null once it has been removed, and
     * the cast and removeView then fail.
     */
    private void removeAdView(View v) {
        ((ViewGroup) v.getParent()).removeView(v);
        reportEvent("9000000043");
        if (listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    public void render(Context context, NativeAdListener callback) {
        this.listener = callback;
        // this.context is the AdRequest field from AdHolder, not the Context parameter, which
        // render never uses.
        this.renderer = NativeRenderFactory.create(this.context, "15");
        // The yes/no style marks the wrap loaded as soon as the renderer is chosen.
        if (renderer instanceof NativeRenderStyle2YesNo) {
            setLoaded(true);
        }

        // The layout is inflated only on the first call. Later calls replace the listener and
        // renderer but skip binding and onAdExposure. callback must be non-null on that first
        // call.
        if (adView == null && renderer != null) {
            adView = LayoutInflater.from(this.activityContext).inflate(renderer.getLayoutId(), null);
            if (ttFeedAd != null) {
                renderer.render(activityContext, adView, new TtNativeAdInfo(this.context, ttFeedAd));
            }
            registerInteraction(adView);
            callback.onAdExposure(adView, position);
        }
    }

    private void registerInteraction(View adView) {
        List<View> clickViews = renderer.getClickViews();
        ttFeedAd.registerViewForInteraction((ViewGroup) adView, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Logger.debug("ToSdk", "onAdClicked");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Only logged; the listener and the click report run for every creative click.
                boolean isCreativeClick = (view == adView);
                Logger.debug("ToSdk", "onAdCreativeClick", isCreativeClick);
                if (listener != null) {
                    listener.onAdClick(view);
                }
                reportEvent("9000000042");
                if (view == adView || ad.getInteractionType() == 3) return;
                ad.getInteractionType();
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                // onAdClicked above only logs, so the show and creative-click reports are the only
                // events this wrap sends from the SDK listener.
                Logger.debug("ToSdk", "onAdShow");
                reportEvent("9000000041");
            }

        });

        // Visibility is updated before the dislike view is read, because its VISIBLE state decides
        // whether a close handler is installed at all.
        renderer.updateVisibility();
        View nativeClose = renderer.getDislikeView();
        if (nativeClose != null && nativeClose.getVisibility() == View.VISIBLE) {
            boolean strictMode = false;
            BlockListConfig adConfig = ConfigManager.getNativeAdConfig();
            if (adConfig != null) {
                strictMode = adConfig.strictMode;
            }
            if (strictMode) {
                if (ttFeedAd != null) {
                    // The dislike dialog is built once here and reused for every tap on the close
                    // view.
                    TTAdDislike dislikeDialog = ttFeedAd.getDislikeDialog((Activity) activityContext);
                    if (dislikeDialog != null) {
                        dislikeDialog.setDislikeInteractionCallback(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onShow() {
                            }

                            @Override
                            public void onSelected(int position, String value, boolean enforce) {
                                removeAdView(adView);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                    }
                    nativeClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            // If the SDK gave no dialog, a tap on the close view is only tracked.
                            if (dislikeDialog != null) {
                                dislikeDialog.showDislikeDialog();
                            }
                        }
                    });
                }
            } else {
                nativeClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        removeAdView(adView);
                    }
                });
            }
        }
    }

    /**
     * Builder fields carry the ad ids: position id as sdk version, event key as app key, request
     * id as token, channel as device code and slot id as app id, with fixed region "11" and ad id
     * "15".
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

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
