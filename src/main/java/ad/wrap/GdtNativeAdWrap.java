/*
 * Wraps one GDT unified native ad for display. render picks a style "8" renderer, inflates its
 * layout, fills it from the ad data and places it in a NativeAdContainer, then bindAdView attaches
 * SDK interaction, event callbacks and the dislike button. SDK status callbacks drive
 * updateButtonText, which relabels the install button from the app's download state. Exposure,
 * click and close events are reported through GdtAdLoader with the fixed code "11". adViewHolder,
 * adContainer and listener are only set by render, so the later callbacks can act only after
 * render has run.
 */
package ad.wrap;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

import lib.stats.tracker.click.ClickTracker;
import app.ads.core.AdTraceInfo;
import app.sdk.ad.AdRequest;
import ad.gdt.loader.GdtAdLoader;
import ads.nativead.info.GdtNativeAdInfo;
import ad.nativerender.style.NativeRenderFactory;
import ad.nativerender.style.NativeRenderer2;
import ad.nativerender.style.NativeRenderStyle2YesNo;

public class GdtNativeAdWrap extends AdWrapBase {

    public static final String TAG = "GDTNativeAdWrap";

    /**
     * Built by the first successful render; while non-null, later render calls skip rebuilding,
     * and the dislike handler removes it from its parent.
     */
    public NativeAdContainer adContainer;
    public NativeUnifiedADData nativeAdData;
    public NativeRenderer2 adViewHolder;
    /**
     * Stored by render so that the dislike handler can call onAdClose later.
     */
    public NativeAdListener listener;

    public GdtNativeAdWrap(AdRequest adRequest, NativeUnifiedADData nativeAdData) {
        super(adRequest);
        this.nativeAdData = nativeAdData;
    }


    @Override
    public void onResume() {
        if (null != nativeAdData) {
            nativeAdData.resume();
        }
    }


    @Override
    public void onPause() {
    }


    /**
     * Called once at the end of binding and again on every SDK status change, so the label follows
     * download progress; for example, app status 4 with progress 37 shows "37%".
     */
    public void updateButtonText() {
        if (nativeAdData == null) {
            return;
        }
        if (adViewHolder == null) {
            return;
        }
        TextView installView = adViewHolder.getInstallButton();
        // A renderer whose whole view is the click target (the feeds' NativeAdRenderer) has none.
        if (installView == null) {
            return;
        }
        // Non-app ads always get the browse label, whatever their app status.
        if (!nativeAdData.isAppAd()) {
            // 非应用类广告
            installView.setText("浏览");
            return;
        }
        switch (nativeAdData.getAppStatus()) {
            case 4:
                // 下载中，显示进度
                installView.setText(nativeAdData.getProgress() + "%");
                break;
            case 1:
                installView.setText("启动");
                break;
            case 0:
                installView.setText("下载");
                break;
            case 16:
                installView.setText("下载失败，重新下载");
                break;
            case 8:
                installView.setText("安装");
                break;
            case 2:
                installView.setText("更新");
                break;
            // Unknown status codes fall back to the same browse label that non-app ads get.
            default:
                installView.setText("浏览");
                break;

        }
    }


    @Override
    public void destroy() {
        if (nativeAdData != null) {
            nativeAdData.destroy();
        }
    }


    public AdTraceInfo createAdInfo() {
        // Trace info is built by the loader singleton from this wrap's position, request and slot
        // ids.
        return GdtAdLoader.getInstance().createAdResult(getPosId(), getRequestId(), getSlotId());
    }


    @Override
    public void render(Context context, NativeAdListener listener) {
        if (nativeAdData == null) {
            return;
        }

        this.listener = listener;

        // The renderer is created with the wrap's own context, while layout inflation and the
        // container below use the context argument.
        adViewHolder = NativeRenderFactory.create(this.context, "8");
        // render
        if (adViewHolder instanceof NativeRenderStyle2YesNo) {
            // Only this renderer style is marked loaded here; with other styles the loaded flag
            // keeps its previous value.
            setLoaded(true);
        }
        // The view is built at most once: a repeat call with a container already present, or a
        // null renderer, does nothing further.
        if (adContainer == null && adViewHolder != null ){
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated without a parent so it can be added to the new container, which is the view
            // the SDK binds and the listener receives.
            View adView = inflater.inflate(adViewHolder.getLayoutId(), null);
            adViewHolder.render(context, adView, new GdtNativeAdInfo(this.context, nativeAdData));
            adContainer = new NativeAdContainer(context);
            adContainer.addView(adView);

            // Must follow addView, because bindAdView hands adContainer to the SDK and to the
            // dislike handler.
            bindAdView(context);
            if (null != this.listener) {
                // The listener's exposure fires right after binding, separately from the SDK's
                // onADExposed report.
                this.listener.onAdExposure(adContainer, position);
            }
        }

    }


    private void bindAdView(Context context) {

        List<View> clickViews = adViewHolder.getClickViews();
        // 广告交互
        nativeAdData.bindAdToView(context, adContainer, null, clickViews);


        // 注册广告事件状态变化监听器并监听到广告状态的变化并处理
        nativeAdData.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                Log.d(TAG, "广告曝光");
                uploadEvent("9000000041");
            }


            @Override
            public void onADClicked() {

                Log.d(TAG, "广告被点击");
                uploadEvent("9000000042");

            }


            @Override
            public void onADError(AdError error) {
                Log.d(TAG, "错误回调 error code :" + error.getErrorCode() + "  error msg: "
                        + error.getErrorMsg());
            }


            @Override
            public void onADStatusChanged() {
                Log.d(TAG, "广告状态变化");
                updateButtonText();
            }
        });

        // Sets the first label before any status callback arrives.
        updateButtonText();
        adViewHolder.updateVisibility();
        //监听广告“不喜欢”按钮、并处理相应业务逻辑
        View dislikeView = adViewHolder.getDislikeView();
        // The dislike handler is attached only if the view is visible at bind time, after
        // updateVisibility has run.
        if (dislikeView != null && dislikeView.getVisibility() == View.VISIBLE) {
            dislikeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.track(v);
                    // Detaches the whole container from whatever parent holds it, then reports the
                    // close and notifies the listener.
                    ViewGroup adRootView = (ViewGroup) adContainer.getParent();
                    adRootView.removeView(adContainer);
                    uploadEvent("9000000043");

                    if (null != listener) {
                        listener.onAdClose();
                    }

                }
            });
        }

    }


    private void uploadEvent(String event) {
        GdtAdLoader.getInstance().reportEvent(event, "11", this.context);
    }

    private void reportError(AdError error) {
        GdtAdLoader.getInstance().reportError("11", this.context, error);
    }

    private void reportDuration(long duration) {
        GdtAdLoader.getInstance().reportDuration("11", this.context, duration);
    }

}
