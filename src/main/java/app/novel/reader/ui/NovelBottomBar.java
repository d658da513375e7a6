/*
 * Drives a bottom bar in the reader. A lazily created singleton inflates one layout with two texts
 * and two icons. show queues a ShowBottomTask that applies a numeric bottom type, and clicks on
 * the bar act on that type. Text reaches the views through loadIcon, which queues an
 * IconLoadRunnable, and bindData, which queues image and color runnables; all of these go through
 * NovelShelfUtil.runAsync. On a type-2 reshow the first icon fades out and the second bounces in.
 * crossFade swaps the two texts and keeps the animating flag true for its length, so
 * ShowBottomTask skips icon updates during that time.
 */
package app.novel.reader.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.reader.NovelUtility;
import app.promo.model.ReaderNoticeModel;
import app.novel.sdk.api.util.url.UrlValidator;
import app.novel.tts.pay.NovelShelfUtil;
import app.host.runtime.ServiceRegistry;
import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.reader.core.bridge.theme.ToggleListener;
import app.novel.discovery.ui.NovelLog;
import app.novel.newusertask.TaskRewardGetRequest;
import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;

import com.baidu.searchbox.discovery.novel.view.LoomingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import reader.manager.ReaderManager;
import lib.stats.tracker.click.ViewClickTracker;

public final class NovelBottomBar implements View.OnClickListener, ToggleListener {
    /**
     * Double-checked lazy singleton; volatile makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static volatile NovelBottomBar instance;
    public String actionUrl;
    /**
     * Type last stored by ShowBottomTask. On click, 1 opens schemeUrl, 2 sends a
     * TaskRewardGetRequest with actionUrl, and any other value only logs.
     */
    public int bottomType;
    /**
     * Source string passed to show; the value "yunying" adds event 1022 both on show and on click.
     */
    public String channel;
    public LinearLayout container;
    public NovelContainerImageView firstIcon;
    /**
     * Link opened on a type-1 click; bindData and showWithAction set it.
     */
    public String schemeUrl;
    public TextView normalText;
    public LoomingTextView loomingText;
    public NovelContainerImageView secondIcon;
    /**
     * Text loaded back into both text views each time type 0 is shown.
     */
    public String extraText;
    /**
     * Type whose icon visibility was last applied. It starts at -1 so the first show that runs
     * while not animating applies visibility for any type.
     */
    public int lastBottomType = -1;
    /**
     * True while a text cross-fade runs. ShowBottomTask then skips icon resets and does not start
     * the type-2 animation.
     */
    public boolean animating = false;
    /**
     * Key object passed together with this listener to PlayerHelper.registerWithListener in
     * initView.
     */
    public final Object lock;

    public static NovelBottomBar getInstance() {
        if(instance == null) {
            synchronized (NovelBottomBar.class){
                if(instance == null) {
                    instance = new NovelBottomBar();
                }
            }
        }
        return instance;
    }

    /**
     * Inflates at construction, using the application context.
     */
    public NovelBottomBar() {
        this.lock = new Object();
        this.initView();
    }

    /**
     * Runs only while container is null, so a repeated call keeps the first inflation. It looks up
     * the four child views, makes the whole bar clickable, registers this bar as a ToggleListener
     * and applies the current night mode once.
     */
    public final void initView() {
        if (this.container == null) {
            this.container = (LinearLayout) LayoutInflater.from(NovelRuntime.getAppContext()).inflate(R.layout.bdreader_special_bottom, null, false);
            this.loomingText = (LoomingTextView)this.container.findViewById(R.id.bottom_looming_tv);
            this.normalText = (TextView)this.container.findViewById(R.id.bottom_normal_tv);
            this.normalText.setTextColor(NovelAdUtils.getColorById(R.color.NC8));
            this.firstIcon = (NovelContainerImageView)this.container.findViewById(R.id.botton_icon_first);
            this.secondIcon = (NovelContainerImageView)this.container.findViewById(R.id.botton_icon_second);
            this.container.setOnClickListener(this);
            PlayerHelper.registerWithListener(this.lock, this);
            // Applying the current mode here replaces the NC8 color set above with normalTextColor
            // whenever normalText and secondIcon were both found.
            this.onNightModeChanged(ServiceRegistry.isNightMode());
        }
    }

    /**
     * Click tracking always runs. While ReaderManager.isReading() is true, nothing else happens.
     * Otherwise the action is picked by bottomType, then stat 835 is sent, plus event 1022 on the
     * "yunying" channel.
     */
    @Override
    public void onClick(View view) {
        ViewClickTracker.ClickTracker.track(view);
        if (ReaderManager.getInstance(NovelRuntime.getAppContext()).isReading()) {
            return;
        }
        switch(this.bottomType) {
            case 1:
                // An empty link makes a type-1 click do nothing beyond the logging below.
                if (!TextUtils.isEmpty(schemeUrl)) {
                    // Strings that pass UrlValidator go through openUrlCompat; any other non-empty
                    // string goes to the runtime bridge with the flag set to true.
                    if (UrlValidator.isValidUrl(this.schemeUrl)) {
                        NovelUtility.openUrlCompat(NovelRuntime.getAppContext(), schemeUrl);
                    } else {
                        NovelRuntime.createBridge().openUrlWithFlag(NovelRuntime.getAppContext(), schemeUrl, true);
                    }
                }
                break;

            case 2:
                // Type 2 is the last case, so without a break control still falls through to the
                // logging after the switch.
                TaskRewardGetRequest TaskRewardRequest = new TaskRewardGetRequest("onClick", this.actionUrl);
                TaskRewardRequest.requestAd();
        }

        NovelShelfUtils.sendSimpleStat("835", "click", "reader", "task_assistant");
        if (TextUtils.equals("yunying", this.channel)) {
            NovelShelfUtil.logEventWithExt("1022", "click", "readpage", "noad", "novel", "yunying", null);
        }

    }

    /**
     * Queues two runnables. ImageUriRunnable receives the cover and thumb URLs, and
     * TextColorRunnable receives the day and night colors. The local defaultIconUrl is then reused
     * for the night color; reassigning it does not change what the first runnable already
     * received.
     */
    public void bindData(ReaderNoticeModel params) {
        this.schemeUrl = params.getSchemeUrl();
        String iconUrl = params.getThumbUrl();
        String defaultIconUrl = params.getCoverUrl();
        NovelShelfUtil.runAsync(new ImageUriRunnable(this, defaultIconUrl, iconUrl));
        defaultIconUrl = params.getNightColor();
        String dayIconUrl = params.getDayColor();
        NovelShelfUtil.runAsync(new TextColorRunnable(this, dayIconUrl, defaultIconUrl));
        this.schemeUrl = params.getSchemeUrl();
    }

    /**
     * Empty or null text returns false and changes nothing. Otherwise the text goes into both text
     * views, actionUrl becomes the click link, and type 1 is shown on the "yunying" channel
     * without reshow.
     */
    public boolean showWithAction(String text, String actionUrl) {
        if (TextUtils.isEmpty(text)) {
            return false;
        } else {
            loadIcon(text);
            this.schemeUrl = actionUrl;
            this.show(1, false, "yunying");
            return true;
        }
    }

    public final int normalTextColor() {
        return NovelAdUtils.getColorById(R.color.novel_color_666666);
    }

    public void loadIcon(String url) {
        NovelShelfUtil.runAsync(new IconLoadRunnable(this, url));
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        NovelLog.logDebugWithTag("NovelNewActUtils", "onNightModeChanged isNightMode: " + isNightMode);
        // Recolors only when normalText and secondIcon both exist; secondIcon is only invalidated
        // so that it redraws.
        if (this.normalText != null && this.secondIcon != null) {
            this.secondIcon.invalidate();
            this.normalText.setTextColor(this.normalTextColor());
        }
    }

    /**
     * Timeline after the 200 ms start delay: at 0 to 300 ms the view fades in while growing to
     * 1.4x; at 300 to 500 ms it pulses 1.4, then 1.0, then 1.4; at 500 to 1300 ms it rocks between
     * +10 and -10 degrees; at 1300 to 2200 ms it shrinks back to 1.0x. The whole bounce ends about
     * 2.4 s after start.
     */
    public void bounceIcon(View view) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.0F, 1.0F});
        alphaAnim.setDuration(300L);
        ObjectAnimator scaleXAnim1 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.4F});
        scaleXAnim1.setDuration(300L);
        ObjectAnimator scaleYAnim1 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.4F});
        scaleYAnim1.setDuration(300L);
        ObjectAnimator scaleXAnim2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.4F, 1.0F, 1.4F});
        scaleXAnim2.setDuration(200L);
        ObjectAnimator scaleYAnim2 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.4F, 1.0F, 1.4F});
        scaleYAnim2.setDuration(200L);
        ObjectAnimator rotationAnim = ObjectAnimator.ofFloat(view, "rotation", new float[]{0.0F, 10.0F, 0.0F, -10.0F, 0.0F});
        rotationAnim.setDuration(800L);
        ObjectAnimator scaleXAnim3 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.4F, 1.0F});
        scaleXAnim3.setDuration(900L);
        ObjectAnimator scaleYAnim3 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.4F, 1.0F});
        scaleYAnim3.setDuration(900L);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new BonusAnimatorListener(this));
        animatorSet.setStartDelay(200L);
        // with and before in one Builder are all relative to alphaAnim, so both first scales run
        // alongside the fade and the pulse starts when the fade ends.
        animatorSet.play(alphaAnim).with(scaleXAnim1).with(scaleYAnim1).before(scaleXAnim2);
        animatorSet.play(scaleXAnim2).with(scaleYAnim2);
        animatorSet.play(rotationAnim).after(scaleXAnim2);
        animatorSet.play(scaleXAnim3).after(rotationAnim);
        animatorSet.play(scaleXAnim3).with(scaleYAnim3);
        animatorSet.start();
    }

    /**
     * The synchronized lock covers only building and queuing the ShowBottomTask, not its run.
     */
    public synchronized void show(final int type, final boolean reshow, final String source) {
        NovelShelfUtil.runAsync(new ShowBottomTask(this, type, source, reshow));
    }

    /**
     * View animation: after a 200 ms offset, the view takes 300 ms to go from alpha 1 to 0 while
     * scaling to 1.4x. The pivot type 1 with 0.5 scales about the view's own center. fillAfter
     * holds the last frame until the listener zeroes the icon's real alpha.
     */
    public void fadeOut(View view) {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.4F, 1.0F, 1.4F, 1, 0.5F, 1, 0.5F);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300L);
        animationSet.setStartOffset(200L);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new FadeOutAnimationListener(this));
        view.startAnimation(animationSet);
    }

    /**
     * toLooming picks the direction. True fades normalText out and loomingText in; false does the
     * reverse. Both fades run together over 300 ms.
     */
    public static void crossFade(NovelBottomBar bar, boolean toLooming) {
        final TextView fadeOutView;
        if (toLooming) {
            fadeOutView = bar.normalText;
        } else {
            fadeOutView = bar.loomingText;
        }

        final TextView fadeInView;
        if (toLooming) {
            fadeInView = bar.loomingText;
        } else {
            fadeInView = bar.normalText;
        }

        ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(fadeInView, "alpha", new float[]{0.0F, 1.0F});
        fadeInAnim.setDuration(300L);
        ObjectAnimator fadeOutAnim = ObjectAnimator.ofFloat(fadeOutView, "alpha", new float[]{1.0F, 0.0F});
        fadeOutAnim.setDuration(300L);
        AnimatorSet animatorSet = new AnimatorSet();
        // The listener sets animating for the length of the fade and changes the views' visibility
        // at its start and end.
        animatorSet.addListener(new NovelConfig(bar, fadeOutView, fadeInView));
        animatorSet.play(fadeOutAnim).with(fadeInAnim);
        animatorSet.start();
    }

    /**
     * Static setter used by NovelConfig; returns the value it just stored.
     */
    public static boolean setAnimating(NovelBottomBar bar, boolean animating) {
        bar.animating = animating;
        return animating;
    }

    /**
     * Puts the text every caller of loadIcon hands (the reading reward's countdown or rewards waiting,
     * a banner's doc, the reading time) into the bar's two texts, the one shown and the looming one.
     */
    public static class IconLoadRunnable implements Runnable {
        public final NovelBottomBar owner;
        public final String text;

        public IconLoadRunnable(NovelBottomBar owner, String text) {
            this.owner = owner;
            this.text = text;
        }

        @Override
        public void run() {
            // Either text view can be null if initView did not find it; each is set independently.
            if (owner.normalText != null) {
                owner.normalText.setText(text);
            }
            if (owner.loomingText != null) {
                owner.loomingText.setText(text);
            }
        }
    }

    /**
     * The cross-fade of the two texts: the bar counts as animating while it runs, the text fading
     * in is shown at its start and the one fading out is hidden at its end (or cancel).
     */
    public static class NovelConfig extends AnimatorListenerAdapter {
        public final NovelBottomBar bar;
        public final View fadeOutView;
        public final View fadeInView;

        public NovelConfig(NovelBottomBar bar, View fadeOutView, View fadeInView) {
            this.bar = bar;
            this.fadeOutView = fadeOutView;
            this.fadeInView = fadeInView;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The flag is set before the incoming text appears, so a ShowBottomTask that runs
            // during the fade skips icon resets.
            NovelBottomBar.setAnimating(bar, true);
            if (fadeInView != null) {
                fadeInView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (fadeOutView != null) {
                fadeOutView.setVisibility(View.GONE);
            }
            NovelBottomBar.setAnimating(bar, false);
        }
    }
}
