/*
 * Shows a rewarded video through an AbstractRewardVideo, or hands the show to an InterstitialAd
 * when built with the one-argument constructor. show tries the delegate first, then needs a
 * non-null activity and ad, and runs doShow on the UI thread, either directly or through
 * runOnUiThread. doShow registers a RewardVideoCallback that logs each event and forwards it to
 * the RewardAdAdapter listener, reading it at call time. The rewarded flag is set only in onClosed
 * and is never cleared, so at most one close event reaches the listener per instance, even across
 * repeated shows.
 */
package ad.reward;

import android.app.Activity;

import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import ad.interstitial.InterstitialAd;
import app.device.Logger;
import app.device.ThreadUtils;
import ad.reward.video.AbstractRewardVideo;

public class RewardVideoAd {


    public static final String rewardTag = "ToRewardVideoAd2";


    /**
     * While true, onClosed events are dropped; nothing in this class resets it to false.
     */
    public boolean rewarded = false;
    /**
     * Set only by the InterstitialAd constructor, and it routes show to the delegate.
     */
    public boolean delegated = false;
    public InterstitialAd delegate;


    /**
     * Stays null for delegated instances, so if their delegate is also null, show stops at the
     * null check.
     */
    public AbstractRewardVideo ad;

    public RewardAdAdapter listener;

    public RewardVideoAd(AbstractRewardVideo ad, RewardAdAdapter listener) {
        this.ad = ad;
        this.listener = listener;
    }


    /**
     * Static accessor the anonymous callback uses for the enclosing instance's flag.
     */
    public static boolean isRewarded(RewardVideoAd rewardVideoAd) {
        return rewardVideoAd.rewarded;
    }


    private void doShow(final Activity activity) {
        this.ad.show(activity, new RewardVideoCallback() {

            @Override
            public void onClosed(AdTraceInfo adInfoContext) {
                //防止漏发多次
                if (!isRewarded(RewardVideoAd.this)) {
                    // The flag is set before forwarding, so a second onClosed arriving after this
                    // point is dropped.
                    setRewarded(RewardVideoAd.this, true);
                    Logger.debug("ToSdk", new Object[]{rewardTag, "onRewardedVideoAdClosed"});
                    if (getListener(RewardVideoAd.this) != null) {
                        getListener(RewardVideoAd.this).onClosed(adInfoContext);
                    }
                }
            }

            //点击事件
            @Override
            public void onPlayClicked(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{rewardTag, "onRewardedVideoAdPlayClicked"});
                if (getListener(RewardVideoAd.this) != null) {
                    getListener(RewardVideoAd.this).onPlayClicked(adInfoContext);
                }
            }

            @Override
            public void onAdShow2(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{rewardTag, "onAdShow"});
                if (getListener(RewardVideoAd.this) != null) {
                    getListener(RewardVideoAd.this).onAdShow(adInfoContext);
                }
            }

            @Override
            public void onPlayStart(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{rewardTag, "onRewardedVideoAdPlayStart"});
                if (getListener(RewardVideoAd.this) != null) {
                    getListener(RewardVideoAd.this).onPlayStart(adInfoContext);
                }
            }


            @Override
            public void onPlayEnd(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{rewardTag, "onRewardedVideoAdPlayEnd"});
                if (getListener(RewardVideoAd.this) != null) {
                    getListener(RewardVideoAd.this).onPlayEnd(adInfoContext);
                }
            }

            // Forwarded on every call; unlike onClosed, there is no once-only guard here.
            @Override
            public void onReward(AdTraceInfo adInfoContext) {
                Logger.debug("ToSdk", new Object[]{rewardTag, "onReward"});
                if (getListener(RewardVideoAd.this) != null) {
                    getListener(RewardVideoAd.this).onReward(adInfoContext);
                }
            }


            @Override
            public void onPlayFailed(AdTraceInfo adInfoContext, AdError2 adError) {
                Logger.debug("ToSdk", new Object[]{rewardTag, "onRewardedVideoAdPlayFailed"});
                if (getListener(RewardVideoAd.this) != null) {
                    getListener(RewardVideoAd.this).onPlayFailed(adInfoContext, adError);
                }
            }
        });
    }

    public static RewardAdAdapter getListener(RewardVideoAd rewardVideoAd) {
        return rewardVideoAd.listener;
    }

    /**
     * Stores the value and returns it unchanged.
     */
    public static boolean setRewarded(RewardVideoAd rewardVideoAd, boolean value) {
        rewardVideoAd.rewarded = value;
        return value;
    }


    public static void runShow(RewardVideoAd rewardVideoAd, Activity activity) {
        rewardVideoAd.doShow(activity);
    }


    /**
     * Returns nothing, so the caller cannot tell a skipped show from a started one; the boolean
     * from delegate.show is also discarded.
     */
    public void show(final Activity activity) {
        // Example: built with a null InterstitialAd, delegated is true but delegate is null, so
        // control falls through and stops at the null ad check.
        if (delegated && delegate != null) {
            delegate.show(activity);
            return;
        }

        if (activity == null || ad == null) {
            return;
        }

        if (ThreadUtils.isMainThread()) {
            this.doShow(activity);
        } else {
            // Posted to the UI thread, so doShow runs after this method has returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runShow(RewardVideoAd.this, activity);
                }
            });
        }
    }

    /**
     * Leaves ad and listener null; events for a delegated show go to the InterstitialAd's own
     * listener, never to a RewardAdAdapter.
     */
    public RewardVideoAd(InterstitialAd delegate) {
        delegated = true;
        this.delegate = delegate;
    }
}
