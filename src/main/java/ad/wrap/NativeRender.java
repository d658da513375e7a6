/*
 * Renders mediated native ads into one lazily created FrameLayout and wires up the close control.
 * createView records the placement id and returns the container. renderAd then either adds the
 * SDK's own express view, or inflates a styled layout that NativeRenderFactory picks for that
 * placement and binds the ad data to it. Closing removes the view and notifies the CloseListener.
 * The strictMode flag of the native ad config decides whether the close goes through the ad
 * callback's click listener or through a direct click handler.
 */
package ad.wrap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdView;

import java.util.List;

import app.sdk.ad.AdRequest;
import ads.nativead.info.SdkNativeAdInfo;
import ad.nativerender.style.NativeRenderFactory;
import ad.nativerender.style.NativeRenderStyle2YesNo;
import ad.nativerender.style.NativeRenderer2;
import app.config2.BlockListConfig;
import app.config2.ConfigManager;
import app.device.DeviceInfo;
import adsdk.platform.common.api.AdInfo;
import app.mediation.nativead.api.unit.SdkNativeAd;
import ad.topon.nativead.api.AdCallback;
import app.mediation.nativead.render.AdClickListener;
import app.mediation.nativead.render.AdRenderer;
import lib.stats.tracker.click.ClickTracker;

public class NativeRender implements AdRenderer<SdkNativeAd> {

    public static final String TAG = "ATNativeRender";

    public View container;
    public Context context;
    public NativeRenderer2 nativeRenderer;
    public AdCallback adCallback;
    public int adPosition;
    public CloseListener closeListener;
    public AdRequest adContext;

    public NativeRender(Context context, AdCallback callback, AdRequest adContext) {
        this.context = context;
        this.adCallback = callback;
        this.adContext = adContext;
    }

    /**
     * Any ad click that adCallback reports then removes the view. Without a callback, nothing is
     * registered.
     */
    private void registerCloseCallback(View view) {
        if (adCallback == null) {
            return;
        }
        adCallback.setClickListener(new AdClickListener() {
            @Override
            public void onAdClick(ATNativeAdView atNativeAdView, AdInfo adInfo) {
                removeAdView(view);
            }
        });
    }

    @Override
    public View createView(Context context, int placementId) {
        // Kept because renderAd picks the style by it and removeAdView checks it.
        this.adPosition = placementId;

        // Repeated createView calls return the same FrameLayout, even when the Context differs.
        if (container == null) {
            container = new FrameLayout(context);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        return container;
    }

    @Override
    public void renderAd(View view, SdkNativeAd sdkAd) {
        // Express ads bring their own view, sized to the container width. Android reports that
        // width as 0 until the container has been laid out.
        if (sdkAd.isNativeExpress()) {
            view.setBackgroundColor(context.getResources().getColor(android.R.color.white));
            View adView = sdkAd.getAdMediaView(view, view.getWidth());
            // The cast relies on view being a ViewGroup, such as the FrameLayout from createView.
            ViewGroup parent = (ViewGroup) view;
            parent.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Express ads always close through the ad callback, whatever strictMode says.
            registerCloseCallback(view);
            return;
        }

        nativeRenderer = NativeRenderFactory.create(adContext, String.valueOf(adPosition));
        // The yes/no style tells the close listener it is ready before any layout is inflated.
        if (nativeRenderer instanceof NativeRenderStyle2YesNo) {
            if (closeListener != null) {
                closeListener.onAdReady();
            }
        }

        // If the factory returns no renderer for this placement, nothing is added and the
        // container stays empty.
        if (nativeRenderer != null) {
            View nativeAdView = LayoutInflater.from(context).inflate(nativeRenderer.getLayoutId(), null);
            ViewGroup parent = (ViewGroup) view;
            parent.addView(nativeAdView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            nativeRenderer.render(context, nativeAdView, new SdkNativeAdInfo(adContext, sdkAd));
            nativeRenderer.updateVisibility();
            View nativeClose = nativeRenderer.getDislikeView();
            // When the dislike view is missing or not visible, no close handling is installed.
            if (nativeClose != null && nativeClose.getVisibility() == View.VISIBLE) {
                boolean strictMode = false;
                BlockListConfig nativeAdConfig = ConfigManager.getNativeAdConfig();
                if (nativeAdConfig != null) {
                    strictMode = nativeAdConfig.strictMode;
                }
                // In strict mode the close view is handed to the SDK as extra info, and removal
                // waits for the click the SDK reports. Otherwise a plain click on it removes the
                // view at once.
                if (strictMode) {
                    registerCloseCallback(view);
                    sdkAd.setExtraInfo(new SdkNativeAd.ExtraInfo.Builder()
                            .withView(nativeClose)
                            .build());
                } else {
                    nativeClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            removeAdView(view);
                        }
                    });
                }
            }
        }
    }

    /**
     * Null until a non-express renderAd has run, because the express path never assigns
     * nativeRenderer.
     */
    public List<View> getClickViews() {
        if (nativeRenderer != null) {
            return nativeRenderer.getClickViews();
        }
        return null;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    private void removeAdView(View v) {
        // A rapid repeat click is dropped entirely: the view stays and onAdClose is not sent.
        if (DeviceInfo.isRapidClick()) {
            return;
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            String id = String.valueOf(adPosition);
            // Placement 8 clears every child of the parent; other placements remove only this
            // view.
            if ("8".equals(id)) {
                parent.removeAllViews();
            } else {
                parent.removeView(v);
            }
        }
        if (closeListener != null) {
            closeListener.onAdClose();
        }
    }

    public interface CloseListener {
        void onAdReady();
        void onAdClose();
    }

}
