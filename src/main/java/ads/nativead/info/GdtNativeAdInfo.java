/*
 * Wraps one unified native ad object behind the NativeAdInfo contract so callers can read its text
 * and build a display view without touching the ad library directly. Text getters forward to the
 * wrapped object, while source, logo, choice icon and icon view come back null and the ad is never
 * reported as native-express. createAdView picks a layout from the ad's pattern type and fills it
 * with images through ImageLoader. For the video pattern it preloads the video and binds playback
 * asynchronously once caching finishes. The only state is the wrapped ad, which every getter and
 * the video callbacks read.
 */
package ads.nativead.info;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.VideoPreloadListener;
import com.qq.e.comm.util.AdError;
import com.to.tosdk.R;

import app.sdk.ad.AdRequest;
import app.device.ImageLoader;
import app.device.Logger;

public class GdtNativeAdInfo extends NativeAdInfo {
    public static final String TAG = "GDTNativeAdInfo";
    /**
     * Wrapped ad, set once in the constructor and read by every forwarding getter, so a null value
     * makes each of them throw NullPointerException.
     */
    public NativeUnifiedADData nativeAd;

    public GdtNativeAdInfo(AdRequest source, NativeUnifiedADData nativeAd) {
        super(source);
        this.nativeAd = nativeAd;
    }

    @Override
    public String getAdFrom() {
        // No source name is exposed for these ads, so callers receive null and must handle it.
        return null;
    }

    @Override
    public String getDescription() {
        return nativeAd.getDesc();
    }

    @Override
    public String getImageUrl() {
        return nativeAd.getImgUrl();
    }

    @Override
    public String getIconUrl() {
        return nativeAd.getIconUrl();
    }

    @Override
    public Bitmap getAdLogo() {
        // No logo bitmap is provided, so callers must cope with a null logo.
        return null;
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public View createAdView(Context context, ViewGroup container, int mediaWidth) {
        // Stays null when the pattern type matches no case, so callers must expect null. Container
        // and mediaWidth are not used here, and each layout is inflated without a parent, which
        // leaves attaching it to the caller.
        View adView = null;
        int adPatternType = this.nativeAd.getAdPatternType();
        Logger.debug(TAG, "getAdPatternType", adPatternType, nativeAd.getImgUrl());
        // Pattern types 1 and 4 share the single-picture layout, 2 uses the video layout and 3 the
        // three-picture layout; a type of 5, for example, skips every branch and null is returned.
        switch (adPatternType) {
            case 1:
            case 4:
                adView = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_single_pic, null);
                ImageView adiv = (ImageView) adView.findViewById(R.id.img_iv);
                // Adjusting view bounds lets the ImageView resize to keep the loaded image's
                // aspect ratio instead of keeping fixed bounds.
                adiv.setAdjustViewBounds(true);

                // Both callbacks are empty, so a failed load leaves the image view as the layout
                // defined it and nothing is retried.
                new ImageLoader().displayImage(adiv, this.nativeAd.getImgUrl(),new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onLoadComplete(Bitmap image) {

                    }
                });

                break;
            case 2:
                adView = LayoutInflater.from(context).inflate(R.layout.to_gdt_native_ad_video, null);
                // The media view receives the video later, while the image view shows the cover
                // meanwhile. Both locals are captured by the anonymous callbacks below, so they
                // must stay effectively final.
                MediaView videoLay = (MediaView) adView.findViewById(R.id.video_lay);
                ImageView imgIv = (ImageView) adView.findViewById(R.id.img_iv);
                imgIv.setAdjustViewBounds(true);

                new ImageLoader().displayImage(imgIv, this.nativeAd.getImgUrl(),new ImageLoader.LoadCallback() {
                    @Override
                    public void onLoadFailed() {

                    }

                    @Override
                    public void onLoadComplete(Bitmap image) {

                    }
                });

                // Binding waits for the preload to finish. If caching fails, only a log line is
                // written, so the cover stays visible and no player is bound.
                this.nativeAd.preloadVideo(new VideoPreloadListener() {
                    @Override
                    public void onVideoCached() {
                        Logger.debug(TAG, "onVideoCached");
                        // Posting through the media view runs the fade and the binding on the UI
                        // thread, whichever thread delivered the cache callback.
                        videoLay.post(new Runnable() {
                            @Override
                            public void run() {
                                // fade out the cover image before the video starts
                                imgIv.animate().alpha(0f).setDuration(300l);
                                // getNativeAd returns the same wrapped field. Playback auto-starts
                                // muted under auto-play policy value 1, and the listener below
                                // only logs lifecycle events, leaving stop and click unhandled.
                                getNativeAd(GdtNativeAdInfo.this).bindMediaView(
                                        videoLay,
                                        new VideoOption.Builder()
                                                .setAutoPlayMuted(true)
                                                .setAutoPlayPolicy(1)
                                                .build(),
                                        new NativeADMediaListener() {
                                            @Override
                                            public void onVideoInit() {
                                                Logger.debug(TAG, "onVideoInit: ");
                                            }

                                            @Override
                                            public void onVideoLoading() {
                                                Logger.debug(TAG, "onVideoLoading: ");
                                            }

                                            @Override
                                            public void onVideoReady() {
                                                Logger.debug(TAG, "onVideoReady: ");
                                            }

                                            @Override
                                            public void onVideoStart() {
                                                Logger.debug(TAG, "onVideoStart: ");
                                            }

                                            @Override
                                            public void onVideoPause() {
                                                Logger.debug(TAG, "onVideoPause: ");
                                            }

                                            @Override
                                            public void onVideoResume() {
                                                Logger.debug(TAG, "onVideoResume: ");
                                            }

                                            @Override
                                            public void onVideoCompleted() {
                                                Logger.debug(TAG, "onVideoCompleted: ");
                                            }

                                            @Override
                                            public void onVideoError(AdError adError) {
                                                // A playback error is only logged. The cover was
                                                // already faded to transparent, so it does not
                                                // reappear.
                                                Logger.debug(TAG, "onVideoError: ");
                                            }

                                            @Override
                                            public void onVideoStop() {

                                            }

                                            @Override
                                            public void onVideoLoaded(int i) {
                                                Logger.debug(TAG, "onVideoLoaded: ");
                                            }

                                            @Override
                                            public void onVideoClicked() {

                                            }
                                        }
                                );

                            }
                        });
                    }

                    @Override
                    public void onVideoCacheFailed(int errorCode, String errorMessage) {
                        // A cache failure logs its code and message and ends here, so
                        // bindMediaView is never called for this view.
                        Logger.debug(TAG, "onVideoCacheFailed", errorCode, errorMessage);
                    }
                });

                break;
            case 3:
                adView = LayoutInflater.from(context).inflate(R.layout.to_tt_native_ad_group_pic, null);
                // At least three entries are required. With five URLs only the first three are
                // shown; with two, none are loaded and the three-picture layout stays empty.
                if (this.nativeAd.getImgList() != null && this.nativeAd.getImgList().size() >= 3) {
                    String imgPath1 = this.nativeAd.getImgList().get(0);
                    String imgPath2 = this.nativeAd.getImgList().get(1);
                    String imgPath3 = this.nativeAd.getImgList().get(2);
                    ImageView img_iv1 = (ImageView) adView.findViewById(R.id.img1_iv);
                    ImageView img_iv2 = (ImageView) adView.findViewById(R.id.img2_iv);
                    ImageView img_iv3 = (ImageView) adView.findViewById(R.id.img3_iv);

                    // Each slot is filled on its own, so a null entry blanks just its own image
                    // view.
                    if (imgPath1 != null) {
                        new ImageLoader().displayImage(img_iv1, imgPath1);
                    }
                    if (imgPath2 != null) {
                        new ImageLoader().displayImage(img_iv2, imgPath2);
                    }
                    if (imgPath3 != null) {
                        new ImageLoader().displayImage(img_iv3, imgPath3);
                    }
                }
                break;
        }
        return adView;
    }

    @Override
    public String getCtaText() {
        return nativeAd.getCTAText();
    }

    @Override
    public String getTitle() {
        return nativeAd.getTitle();
    }

    @Override
    public String getAdChoiceIconUrl() {
        return null;
    }

    @Override
    public View getAdIconView() {
        return null;
    }

    /**
     * Static accessor used by the posted Runnable in createAdView. It reads the field directly, so
     * a null argument throws NullPointerException.
     */
    public static NativeUnifiedADData getNativeAd(GdtNativeAdInfo gdtNativeAdInfo) {
        return gdtNativeAdInfo.nativeAd;
    }
}
