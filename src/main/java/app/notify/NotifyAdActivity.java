/*
 * Shows a notification screen whose subclasses supply the text, icon and Lottie animation, with
 * two native ads loaded around them. Views are bound once, then each incoming intent (the launch
 * intent and any later onNewIntent) is parsed, the content panel is reset and both ads are
 * requested again. The first ad's rendered view goes straight into beforeAdLayout; the second is
 * kept in adView and placed into adLayout by attachAdView. Tapping the action view plays the
 * animation, and its end switches to the result panel. Lifecycle callbacks are passed on to
 * whichever ad presenters have loaded.
 */
package app.notify;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.board.spot.R;
import com.pribeza.board.constant.AdScene;

import app.ad3.SceneAdView;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.sdk.init.ExternalPageActivity;
import lib.stats.tracker.click.ViewClickTracker;
import app.ui.base.BaseActivity2;
import app.screen.ScreenUtils2;

/**
 * 通知页面基类：动画前后各展示一个原生广告
 */
public abstract class NotifyAdActivity extends BaseActivity2 implements View.OnClickListener, ExternalPageActivity {
    /**
     * Intent extra key; this class never reads it, so subclasses handle it in parseIntent.
     */
    public final static String APP_NAME_KEY = "intent_key_app_name";

    public ImageView iconView;

    public TextView contentText;

    public FrameLayout adLayout;

    public ConstraintLayout contentLayout;

    public ConstraintLayout resultLayout;

    public TextView resultText;

    public LottieAnimationView lottieView;

    public TextView topText;

    public TextView bottomText;

    public FrameLayout beforeAdLayout;

    /**
     * Set once the second ad's view has been added to adLayout, so attachAdView never adds it
     * twice.
     */
    public boolean adAttached = false;

    /**
     * Both presenters stay null until their onAdLoaded callback runs, and a failed load leaves
     * them null.
     */
    public NativeAdPresenter firstAdLoader;

    public NativeAdPresenter secondAdLoader;

    /**
     * Rendered view of the second ad, kept here until attachAdView places it.
     */
    public View adView;

    public abstract void parseIntent(Intent intent);

    public abstract void fillTopText(TextView textView);

    public abstract void fillContent(TextView textView);

    public abstract void playAnimation(LottieAnimationView lottieView);

    public abstract void fillResultText(TextView text);

    public abstract void fillIcon(ImageView view);

    public void closeWithAnimation() {
        // The transition is overridden after finish so it applies to this closing activity: no
        // enter animation, fade-out exit.
        finish();
        overridePendingTransition(0, R.anim.anim_alpha_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bindViews();
        bindIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindIntent(intent);
    }

    private void bindViews() {
        iconView = findViewById(R.id.iv_icon);
        contentText = findViewById(R.id.tv_content);
        adLayout = findViewById(R.id.ad_layout);
        contentLayout = findViewById(R.id.cl_content);
        // These three ids come from the R class of a separate library module rather than this
        // app's R.
        resultLayout = findViewById(com.to.tosdk.R.id.cl_result);
        resultText = findViewById(com.to.tosdk.R.id.tv_result);
        lottieView = findViewById(com.to.tosdk.R.id.lottie_animation);
        topText = findViewById(R.id.tv_top);
        bottomText = findViewById(R.id.tv_bottom);
        beforeAdLayout = findViewById(R.id.ad_layout_before);
        findViewById(R.id.tv_action).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    private void bindIntent(Intent intent) {
        // Parsing comes first so the fill methods below can use the parsed data; the panel reset
        // then returns a reused activity to the content state.
        parseIntent(intent);
        contentLayout.setVisibility(View.VISIBLE);
        resultLayout.setVisibility(View.GONE);
        fillTopText(topText);
        fillContent(contentText);
        fillIcon(iconView);
        // Both ads are requested on every bind, including each onNewIntent.
        loadFirstAd();
        loadSecondAd();
    }

    public void onAction() {
        topText.setVisibility(View.VISIBLE);
        lottieView.setVisibility(View.VISIBLE);
        playAnimation(lottieView);
        // The listener is registered after playAnimation starts, and only the end event matters:
        // it moves the screen to the result panel.
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showResult();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The click is recorded before dispatching by view id; ids other than the action and close
        // views are only tracked.
        ViewClickTracker.track(v);
        int id = v.getId();
        if (id == R.id.tv_action) {
            onAction();
        } else if (id == R.id.iv_close) {
            closeWithAnimation();
        }
    }

    private void showResult() {
        topText.setVisibility(View.INVISIBLE);
        bottomText.setVisibility(View.INVISIBLE);
        lottieView.setVisibility(View.GONE);
        fillResultText(resultText);
        contentLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // Places the second ad if it rendered earlier; if it renders later, its callback attaches
        // it instead.
        attachAdView();
    }

    // attach and show ad view
    private void attachAdView() {
        // All three conditions must hold: a rendered view, not yet attached, and a bound
        // container.
        if (adView != null && !adAttached && adLayout != null) {
            adLayout.removeAllViews();
            adLayout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adLayout.setVisibility(View.VISIBLE);
            adAttached = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null checks are needed because a presenter exists only after a successful load.
        if (secondAdLoader != null) {
            secondAdLoader.onPause();
        }
        if (firstAdLoader != null) {
            firstAdLoader.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (secondAdLoader != null) {
            secondAdLoader.onResume();
        }
        if (firstAdLoader != null) {
            firstAdLoader.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lottieView != null) {
            // Stops the Lottie animation before the ad presenters are torn down.
            lottieView.cancelAnimation();
        }
        if (secondAdLoader != null) {
            secondAdLoader.onDestroy();
        }
        if (firstAdLoader != null) {
            firstAdLoader.onDestroy();
        }
    }

    private void loadFirstAd() {
        // Width is the screen width minus 48dp of margin, converted back to dp. For example, with
        // a 1080px-wide screen where 48dp is 144px, this gives 936px, which is 312dp. The height
        // is passed as 0.
        AdConfig config = new AdConfig.Builder()
                .url(AdScene.NATIVE_EXTERNAL.getAdSceneId())
                .title(AdScene.NATIVE_EXTERNAL.getAdSceneDesc())
                .size(ScreenUtils2.px2dp(ScreenUtils2.screenWidth - ScreenUtils2.dp2px(48.0F)), 0)
                .timeout(7)
                .build();
        // The first ad is independent of the animation: its view is shown in beforeAdLayout as
        // soon as it renders.
        AdManager.getInstance().loadNativeAd(this, config, new SceneAdView(AdScene.NATIVE_EXTERNAL) {

            @Override
            public void onViewRendered(View view) {
                super.onViewRendered(view);
                if (beforeAdLayout != null) {
                    beforeAdLayout.removeAllViews();
                    beforeAdLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    beforeAdLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdLoaded(NativeAdPresenter adLoader, AdTraceInfo traceInfo, boolean fromCache) {
                // The presenter is stored so lifecycle callbacks reach it, then shown with this
                // activity.
                firstAdLoader = adLoader;
                firstAdLoader.show(NotifyAdActivity.this);
            }

            @Override
            public void onAdError(AdError2 e) {

            }

            @Override
            public void onAdClicked(View customView) {

            }
        });
    }

    private void loadSecondAd() {
        AdConfig config = new AdConfig.Builder()
                .url(AdScene.NATIVE_EXTERNAL_2.getAdSceneId())
                .title(AdScene.NATIVE_EXTERNAL_2.getAdSceneDesc())
                .size(ScreenUtils2.px2dp(ScreenUtils2.screenWidth - ScreenUtils2.dp2px(48.0F)), 0)
                .timeout(7)
                .build();
        // The second ad uses the same size and timeout as the first, but a different scene.
        AdManager.getInstance().loadNativeAd(this, config, new SceneAdView(AdScene.NATIVE_EXTERNAL_2) {

            @Override
            public void onViewRendered(View view) {
                super.onViewRendered(view);
                // The view is stored before attaching so that a later showResult can still place
                // it if it was not attached here.
                adView = view;
                attachAdView();
            }

            @Override
            public void onAdLoaded(NativeAdPresenter adLoader, AdTraceInfo traceInfo, boolean fromCache) {
                secondAdLoader = adLoader;
                secondAdLoader.show(NotifyAdActivity.this);
            }

            @Override
            public void onAdError(AdError2 e) {

            }

            @Override
            public void onAdClicked(View customView) {

            }
        });
    }
}
