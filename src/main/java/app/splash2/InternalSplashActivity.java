/*
 * Runs an in-app splash screen that shows one ad slot and optionally a second, handing each load
 * to DoubleSplashLoader and reacting to its callbacks through one listener. A timer posted in
 * onCreate and the ad callbacks both lead into goNext, which either starts the second splash or
 * finishes the activity. Pause and resume state is shared with the loader: onPause may count the
 * first ad as seen, onResume rules out the second after a click, and a goNext that arrives while
 * paused is held until resume.
 */
package app.splash2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.to.adsdk.view.ToSplashContainerLayout;
import com.to.adsdk.view.ToSplashProgressBar;
import com.to.tosdk.R;

import ad.sdk.splash.SplashAdWrapBase;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.core.adsdk.listener.AdListener;
import app.device.AdConstants;
import app.device.Logger;
import app.sdk.ad.AdRequest;

/**
 * A splash shown inside the running app (coming back from the background, leaving with Back):
 * the subclass names its one or two ad slots; the screen leaves through goNext when the ads are
 * over, fail, or do not come within the splash time.
 */
public abstract class InternalSplashActivity extends BaseSplashActivity {
    public static final String TAG = "InternalSplashActivity";

    public ToSplashContainerLayout mSplashContainer;
    public ToSplashProgressBar mProgressBar;
    public DoubleSplashLoader mDoubleSplashLoader;
    public boolean mAdShown;
    public boolean mAdClicked;
    public boolean mIsOnPaused;
    /**
     * Set when goNext was asked for during a pause; onResume replays it.
     */
    public boolean mNeedGoNext;
    /**
     * Once true, every later goNext returns at once and late ad loads are not shown.
     */
    public boolean mHasFinished;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract String getFirstAdId();

    public abstract String getFirstAdPosition();

    public abstract String getSecondAdId();

    public abstract String getSecondAdPosition();

    public abstract boolean isImageSplash();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.to_activity_launch_splash);
        mSplashContainer = findViewById(R.id.splash_container);
        mProgressBar = findViewById(R.id.progress_bar);
        ImageView startImage = findViewById(R.id.iv_start_page_img);
        // A zero resource id means the launcher stored no background, so the plain layout is kept.
        if (isImageSplash() && SplashResources.splashBackgroundRes != 0) {
            startImage.setVisibility(View.VISIBLE);
            startImage.setBackgroundResource(SplashResources.splashBackgroundRes);
        }
        if (SplashResources.progressDrawableRes != 0) {
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, SplashResources.progressDrawableRes));
        }
        mProgressBar.startCountdown(AdConstants.TIMEOUT_MS);
        // Nothing shown within the splash time: leave.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Acts only if no ad reported onAdShown by then; an ad already on screen leaves
                // through its own dismiss callback.
                if (!mAdShown) {
                    goNext();
                }
            }
        }, AdConstants.TIMEOUT_MS);

        AdRequest second = null;
        // With no second slot the request stays null and the loader never starts a second splash.
        if (getSecondAdId() != null) {
            second = buildRequest(getSecondAdId(), getSecondAdPosition());
        }
        mDoubleSplashLoader = new DoubleSplashLoader();
        mDoubleSplashLoader.loadSplash(this, buildRequest(getFirstAdId(), getFirstAdPosition()), second,
                mSplashContainer, new AdListener() {
                    @Override
                    public void onAdRequest(AdTraceInfo info) {
                    }

                    @Override
                    public void onAdLoaded(SplashAdWrapBase ad, AdTraceInfo info) {
                        // An ad that loads after the screen has left is dropped rather than drawn
                        // into a finished activity.
                        if (!mHasFinished) {
                            ad.show(InternalSplashActivity.this, mSplashContainer);
                        }
                    }

                    @Override
                    public void onAdError(AdError2 error, AdTraceInfo info) {
                        Logger.debug("ToSdk", TAG, "onAdError", error);
                        goNext();
                    }

                    @Override
                    public void onAdShown(AdTraceInfo info) {
                        mAdShown = true;
                    }

                    @Override
                    public void onAdClicked(AdTraceInfo info) {
                        mAdClicked = true;
                    }

                    @Override
                    public void onAdDismissed(AdTraceInfo info) {
                        goNext();
                    }
                });
    }

    private AdRequest buildRequest(String posId, String title) {
        // The request gives up at seven eighths of the splash time, so a slow ad fails through
        // onAdError before the screen's own timer; with integer math 4000 ms becomes 3500.
        return new AdRequest.AdRequestBuilder("10")
                .setPosId(posId)
                .setAdFormat(AdConstants.FORMAT_SPLASH)
                .setTimeout(AdConstants.TIMEOUT_MS * 7 / 8)
                .setTitle(title)
                .build();
    }

    /**
     * Leaves, or starts the second splash when it is due. While paused, leaving waits for onResume.
     */
    public void goNext() {
        if (mHasFinished) {
            return;
        }
        if (mIsOnPaused) {
            mNeedGoNext = true;
            return;
        }
        // When the loader starts the second ad the screen stays; mAdShown is cleared so the
        // pending timer, if it has not fired yet, leaves unless the second ad shows.
        if (mDoubleSplashLoader != null && mDoubleSplashLoader.checkShowSecondSplash(this, mSplashContainer)) {
            mAdShown = false;
            return;
        }
        mHasFinished = true;
        // Drops the pending timeout runnable now that the screen is finishing.
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsOnPaused = false;
        if (mDoubleSplashLoader != null) {
            // Must run before goNext below: after a click on the first ad it clears the loader's
            // shown flag, so checkShowSecondSplash returns false and the screen finishes instead
            // of loading a second ad.
            mDoubleSplashLoader.resetFirstSplashState();
        }
        // Coming back from a clicked ad also leaves, even when no goNext was held.
        if (mNeedGoNext || mAdClicked) {
            mNeedGoNext = false;
            goNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsOnPaused = true;
        if (mDoubleSplashLoader != null) {
            // Leaving the screen while a loaded first ad is up counts it as seen, which makes the
            // second ad due.
            mDoubleSplashLoader.markFirstSplashShown();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash leaves only through goNext.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
