/*
 * Hosts the chapter purchase panel shown during text-to-speech playback. The constructor inflates
 * and styles the title, back and close icons and submit button, shares the submit button and
 * loading view with the single-chapter view, and builds four 300 ms sideways slide animations.
 * Their listeners, along with the buy-more, back and close listeners, are all given this
 * container. bindPayInfo takes the pending chapter from VoiceController, parses its pay JSON into
 * gid, buyInfo and bonusInfo, and puts the panel in login or purchase mode. animateHeight grows or
 * shrinks the content area between 140 and 240 dp.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import reader.manager.ChapterStyle;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.media.ui.ScreenUtils;
import app.reader.voice.VoiceController;
import app.novel.tts.pay.PayContainerShowListener;
import app.novel.tts.pay.PayContainerAnimationListener;
import app.novel.tts.pay.PayContainerHideListener;
import app.novel.tts.pay.PayContainerAnimListener;
import app.novel.tts.pay.PayContainerClickListener;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.promo.model.ChapterInfo;
import app.reader.stat.TtsReportLogger;
import novel.ad.util.NovelAdUtils;

public class PayContainerView extends RelativeLayout {

    public ImageView backIcon;
    public ImageView closeIcon;
    public TextView titleView;
    public PaySingleView singlePayView;
    public PayMultiView multiPayView;
    public Button submitButton;
    public OnClickListener clickListener;
    public PayContentView contentView;
    public LoadingView loadingView;

    public Animation slideInRight;
    public Animation slideOutLeft;
    public Animation slideInLeft;
    public Animation slideOutRight;

    /**
     * Filled from the pay JSON by parseResult; 0 when the key is missing.
     */
    public long gid;
    public ChapterInfo.BuyInfo buyInfo;
    public ChapterInfo.FreeTrialAd bonusInfo;
    /**
     * Set on every bindPayInfo call, and null when VoiceController has no pending chapter.
     */
    public ChapterStyle payState;
    public View anchorView;

    public PayContainerView(Context context) {
        this(context, null);
    }

    public PayContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_container_layout, this);
        initViews();

        // RELATIVE_TO_SELF values are fractions of this view's own width, so 1.0f starts one full
        // width to the right and ends in place.
        slideInRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideInRight.setDuration(300);

        slideOutLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutLeft.setDuration(300);

        slideInLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideInLeft.setDuration(300);

        slideOutRight = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        slideOutRight.setDuration(300);

        // Buy-more, back and close taps and both slide-out animations' events go to listener
        // objects that hold this container.
        singlePayView.setOnBuyMoreListener(new PayContainerShowListener(this));
        multiPayView.setOnBackIconClickListener(new PayContainerHideListener(this));
        slideOutLeft.setAnimationListener(new PayContainerAnimListener(this));
        slideOutRight.setAnimationListener(new PayContainerAnimationListener(this));
        closeIcon.setOnClickListener(new PayContainerClickListener(this));
    }

    public final void initViews() {
        setBackground(NovelAdUtils.getDrawableById(R.drawable.bdreader_menu_background));
        titleView = findViewById(R.id.tts_pay_title);
        backIcon = findViewById(R.id.tts_pay_iv_back);
        closeIcon = findViewById(R.id.tts_pay_close_icon);
        loadingView = findViewById(R.id.novel_pay_preview_loading);
        singlePayView = findViewById(R.id.tts_pay_psv_single);
        multiPayView = findViewById(R.id.tts_pay_psv_multi);
        submitButton = findViewById(R.id.bt_pay_submit);
        submitButton.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_tts_pay_button_bg));
        submitButton.setTextColor(NovelAdUtils.getColorById(R.color.GC84));
        // Shares the submit button and loading view with the single-chapter view.
        singlePayView.bindConfirmButton(submitButton, loadingView);

        backIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_pay_back_icon));
        // The back icon goes to the multi-chapter view and starts hidden below.
        multiPayView.setBackImageView(backIcon);
        contentView = findViewById(R.id.tts_pay_content_container);

        titleView.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        closeIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.bdreader_chapter_menu_close));
        titleView.setText("购买本章");

        backIcon.setVisibility(GONE);
    }

    public void bindPayInfo(View v) {
        // Stored before the early returns, so it changes even when nothing else is bound.
        anchorView = v;
        payState = VoiceController.getInstance().getPayPreviewChapter();
        if (payState == null) {
            return;
        }

        String res = payState.payInfo;
        if (TextUtils.isEmpty(res)) {
            return;
        }

        parseResult(res);
        ChapterStyle.Status payStatus = payState.status;

        // Branches on the status's declaration position. Position 1 gives login mode; position 2
        // gives purchase mode with the parsed buyInfo and gid plus a popup log; other positions
        // leave the panel unchanged. Reordering ChapterStyle.Status constants changes which branch
        // runs.
        switch (payStatus.ordinal()) {
            case 1:
                singlePayView.updateLoginState(true);
                titleView.setText("登录");
                break;
            case 2:
                titleView.setText("购买本章");
                singlePayView.updateLoginState(false);
                singlePayView.bind(anchorView, payState, buyInfo, gid);
                TtsReportLogger.getInstance().showPayPopup();
                break;
        }
    }

    private void parseResult(final String result) {
        JSONObject resJson;

        try {
            resJson = new JSONObject(result);
            // The opt getters return 0, 0L or an empty string for missing keys, so only malformed
            // JSON throws.
            int showAutoBuy = resJson.optInt("show_autobuy_setting");
            gid = resJson.optLong("gid");
            String gBuyInfo = resJson.optString("buy_info");
            buyInfo = ChapterInfo.parseBuyInfo(gBuyInfo);
            String gFreeTrial = resJson.optString("bonus_info");
            bonusInfo = ChapterInfo.parseFreeTrial(gFreeTrial);

            if (buyInfo == null && bonusInfo == null) {
                ChapterStyle.Status currentStatus = payState.status;
                ChapterStyle.Status notLoginStatus = ChapterStyle.Status.STATUS_NOT_LOGIN;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void animateHeight(boolean expand) {
        Context appContext = NovelRuntime.getAppContext();
        // The collapsed height is 140 dp and the expanded height is 240 dp, both converted to
        // pixels.
        int startHeight = ScreenUtils.dpToPx(140.0f);
        Context context = NovelRuntime.getAppContext();
        int endHeight = ScreenUtils.dpToPx(240.0f);
        ObjectAnimator animator;
        if (expand) {
            // Animates the int property viewHeight on contentView; for example, expanding goes
            // from 140 dp to 240 dp over 300 ms, and collapsing does the reverse.
            animator = ObjectAnimator.ofInt(contentView, "viewHeight", startHeight, endHeight);
        } else {
            animator = ObjectAnimator.ofInt(contentView, "viewHeight", endHeight, startHeight);
        }
        animator.setDuration(300);
        animator.start();
    }

    public void hideLoading() {
        // Only a visible loading view is hidden, and GONE also frees its layout space.
        if(loadingView != null && loadingView.getVisibility() == VISIBLE) {
            loadingView.setVisibility(GONE);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Keeps the listener in clickListener instead of passing it to super, so taps on the
        // container itself do not trigger it.
        clickListener = listener;
    }

}
