/*
 * Runs the full-screen voice-playback screen for a novel: onCreate inflates the layout, sets up
 * the status bar, binds and themes the views, then builds a TtsMenuPresenter through
 * initFromIntent and wraps the play area in a DragViewLayout. The presenter drives the screen
 * through the ReaderView methods here (chapter and book names, times, progress, play state, VIP
 * text), and this activity also registers itself as ReaderPlayback's player. Taps on bound views
 * all come to onClick, which hands each one to a presenter method. A downward drag, or the back
 * button, closes the screen, and ReaderPlayback.stoppedManually is updated through drag, close and
 * resume.
 */
package com.baidu.searchbox.novel.view.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import reader.playback.ReaderPlayback;
import reader.manager.BookInfo;

import com.baidu.searchbox.discovery.novel.wrapper.NovelBaseWrapperActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.baidu.searchbox.novel.reader.tts.view.DragViewLayout;
import com.baidu.searchbox.novel.reader.tts.view.GlobalTtsReadCurrentPositionView;
import com.baidu.searchbox.novel.reader.tts.view.ScrollDragView;
import com.baidu.searchbox.novel.reader.tts.view.SeekBarTipView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.ui.NovelSelectorImageButton;
import com.example.novelaarmerge.R;

import java.util.ArrayList;

import app.common.util.CursorCloser;

import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.reader.voice.AudioState;
import app.media.ui.ScreenUtils;
import app.novel.reader.NovelUtility;
import app.novel.reader.ui.NovelCommonUtils;
import app.novel.reader.ui.NovelShelfImageLoader;
import app.novel.shelf2.BookShelfManager;
import app.novel.tts.menu.VipStatusListener;
import app.novel.tts.menu.TtsMenuPresenter;
import novel.tts.TtsCallbackMarker;
import app.reader.tts.messaging.SynthesizerMessenger;
import app.reader.voice.VoiceController;
import app.novel.core.reader.tts.voice.callback.ReaderView;
import app.tts.countdown.CountdownState;
import novel.reader.tts.playback.TtsPlaybackController;
import novel.shelf.util.NovelShelfUtils;
import lib.stats.tracker.click.ViewClickTracker;

/**
 * Implementing both OnClickListener and ReaderView lets one instance serve as the click listener
 * for every view bound with addClick true and as the view object the presenter calls back into.
 */
public class NovelVoicePlayerActivity extends NovelBaseWrapperActivity implements View.OnClickListener, ReaderView {

    // ---- Core state ----
    public TtsCallbackMarker presenter;
    /**
     * After initFromIntent, presenter and callback point at the same TtsMenuPresenter; both are
     * null before it runs. onClick goes through callback, which setCallback can replace, while the
     * lifecycle methods and onResume go through presenter.
     */
    public TtsCallbackMarker callback;

    /**
     * Read only by the one-shot layout listener in initViews, which drops the back row's
     * status-bar top margin when this is true.
     */
    public boolean legacyStatusBar; // true on < M → legacy flag-based status bar

    public BlurSimpleDraweeView rootBgView;
    public NovelSelectorImageButton backButton;
    public LinearLayout backLayout;
    public TextView chapterNameView;
    public TextView bookNameView;
    public NovelContainerImageView bookCoverView;
    public TextView textContentView;
    public NovelSelectorImageButton catalogButton;
    public RelativeLayout catalogLayout;
    public NovelSelectorImageButton timbreButton;
    public RelativeLayout timbreLayout;
    public NovelSelectorImageButton speedButton;
    public RelativeLayout speedLayout;
    public NovelSelectorImageButton bookshelfButton;
    public RelativeLayout bookshelfLayout;
    public TextView catalogLabel;
    public TextView timbreLabel;
    public TextView speedLabel;
    public TextView bookshelfLabel;
    public RelativeLayout seekBarContainer;
    public TextView currentTimeView;
    public TextView totalTimeView;
    public SeekBar seekBar;
    public SeekBarTipView seekBarTip;
    /**
     * The Lottie view shows both static drawables (updatePlayButton, applyTheme) and Lottie clips
     * (onPlayStateChanged); each of these paths calls clearAnimation first so a running rotation
     * does not survive.
     */
    public LottieAnimationView playButton;
    public NovelSelectorImageButton previousButton;
    public NovelSelectorImageButton nextButton;
    public NovelSelectorImageButton bookCityButton;
    public TextView bookCityLabel;
    public NovelSelectorImageButton timerButton;
    public TextView timerLabel;
    public RelativeLayout openVipLayout;
    public TextView openVipButton;
    public TextView openVipInfoView;
    /**
     * Created only by initDragLayout, and only when rootContainer was found; it stays null
     * otherwise.
     */
    public DragViewLayout dragLayout;
    public FrameLayout rootContainer;
    public RelativeLayout playContainer;
    public GlobalTtsReadCurrentPositionView positionTipView;

    /**
     * Called from onCreate and again from every onNewIntent, so each call builds a new presenter
     * and replaces both references. The view link and the player link are set before handleIntent,
     * so the presenter can already call the ReaderView methods while it reads the intent.
     */
    public final void initFromIntent(Intent intent) {
        TtsCallbackMarker marker = new TtsMenuPresenter();
        this.presenter = marker;
        this.callback = marker;
        TtsMenuPresenter presenter = (TtsMenuPresenter) marker;
        presenter.menuView = this;
        setCallback(this.callback);
        ReaderPlayback.getInstance().player = this;
        (presenter.messageTypes = new ArrayList<>()).add(1000);
        presenter.messageTypes.add(1001);
        presenter.messageTypes.add(1002);
        presenter.messageTypes.add(1003);
        ((TtsMenuPresenter) this.presenter).handleIntent(intent);
    }

    /* ---- Theme ---- */

    public final void applyTheme() {
        // Each view is null-checked, so this runs even for ids missing from the layout. Colours
        // and drawables are fetched again on every call, which is why onNightModeChanged only
        // calls this method again.
        if (backButton != null)
            backButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_back_icon));
        if (chapterNameView != null)
            chapterNameView.setTextColor(NovelAdUtils.getColorById(R.color.NC70));
        // In night mode the book name uses a fixed grey literal rather than the NC198 resource
        // used in day mode.
        if (bookNameView != null)
            bookNameView.setTextColor(ServiceRegistry.isNightMode()
                    ? 0xFF666666 : NovelAdUtils.getColorById(R.color.NC198));
        if (textContentView != null) {
            textContentView.setTextColor(NovelAdUtils.getColorById(R.color.NC70));
            textContentView.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_voice_button_bg));
        }
        if (catalogButton != null)
            catalogButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_catalog_icon));
        if (timbreButton != null)
            timbreButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_timbre_icon));
        if (speedButton != null)
            speedButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_speed_icon));
        if (bookshelfButton != null)
            bookshelfButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_bookshelf_icon));
        if (catalogLabel != null) catalogLabel.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        if (timbreLabel != null) timbreLabel.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        if (speedLabel != null) speedLabel.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        if (bookshelfLabel != null) bookshelfLabel.setTextColor(NovelAdUtils.getColorById(R.color.NC198));
        if (currentTimeView != null) currentTimeView.setTextColor(NovelAdUtils.getColorById(R.color.NC219));
        if (totalTimeView != null) totalTimeView.setTextColor(NovelAdUtils.getColorById(R.color.NC219));
        if (seekBar != null) {
            seekBar.setProgressDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_seekbar_progress));
            seekBar.setThumb(NovelAdUtils.getDrawableById(R.drawable.novel_voice_seekbar_thumb));
        }
        // The pause icon is set here whatever the play state; updatePlayButton and
        // onPlayStateChanged later replace it with the state-specific image.
        if (playButton != null)
            playButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_pause_icon));
        if (previousButton != null)
            previousButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_previous_icon));
        if (nextButton != null)
            nextButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_next_icon));
        if (bookCityButton != null)
            bookCityButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_book_city_icon));
        if (bookCityLabel != null) bookCityLabel.setTextColor(NovelAdUtils.getColorById(R.color.NC219));
        if (timerButton != null)
            timerButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_timer_icon));
        if (timerLabel != null) timerLabel.setTextColor(NovelAdUtils.getColorById(R.color.NC219));
        if (openVipButton != null) {
            openVipButton.setTextColor(NovelAdUtils.getColorById(R.color.NC207));
            openVipButton.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_voice_bt_vip_bg));
        }
        // The VIP banner background is a named image picked by night mode and loaded through
        // NovelShelfImageLoader. The padding is reset to zero afterwards, so any padding the
        // loaded background brings is cleared.
        if (openVipLayout != null) {
            NovelShelfImageLoader imageLoader = new NovelShelfImageLoader();
            boolean nightMode = ServiceRegistry.isNightMode();
            Resources res = getResources();
            String bgId = nightMode
                    ? "novel_voice_open_vip_bg_night"
                    : "novel_voice_open_vip_bg";
            imageLoader.loadShelfImage(this, res, openVipLayout, bgId);
            openVipLayout.setPadding(0, 0, 0, 0);
        }
        if (openVipInfoView != null)
            openVipInfoView.setTextColor(NovelAdUtils.getColorById(R.color.NC207));
    }

    @SuppressLint("NewApi")
    public void closeWithAnimation(int dragY) {
        setPendingTransition(0, 0, 0, 0);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator slideAnim = ObjectAnimator.ofFloat(
                playContainer, View.TRANSLATION_Y, 0.0F, rootContainer.getHeight() - dragY);
        slideAnim.setDuration(320L);
        // Cubic-bezier easing with control points (0.4, 0) and (0.2, 1): a quick start that slows
        // into the end.
        slideAnim.setInterpolator(
                CursorCloser.createInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
        set.play(slideAnim);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                close();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                close();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        set.start();
    }

    /* ---- Lifecycle ---- */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The step order matters. The layout is inflated before views are looked up, views are
        // found before the theme and presenter use them, and initDragLayout reparents the
        // playContainer that initViews found.
        setEnterTransition();
        super.onCreate(savedInstanceState);
        initLayout();
        setImmersionEnabled(false);
        // On API 23+ the translucent-status flag is cleared. System bar backgrounds
        // are drawn with a transparent colour, and content lays out under the
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean nightMode = ServiceRegistry.isNightMode();
                View decorView = getWindow().getDecorView();
                if (nightMode) {
                    // Day mode uses LAYOUT_FULLSCREEN with
                    // LIGHT_STATUS_BAR for dark status icons on a light background.
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        } else {
            // Below API 23 the window goes full screen (FLAG_FULLSCREEN), and the flag makes
            // the back row skip its status-bar margin.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            legacyStatusBar = true;
        }
        initViews();
        applyTheme();
        initFromIntent(getIntent());
        // Sent only after initFromIntent has made this activity ReaderPlayback's player; the
        // payload is null.
        SynthesizerMessenger.getInstance().sendMessage("READER_MEG_CHECK_CURRENT_CHAPTER_FIRST_LAST",
                null);
        initDragLayout();
        // The presenter is told to hide its menu once the drag layout is in place.
        TtsCallbackMarker callbackRef = this.presenter;
        if (callbackRef != null) {
            ((TtsMenuPresenter) callbackRef).hideMenu();
        }
    }

    @Override
    public void onResume() {
        // The flag is cleared because onDrag sets it true while the screen is being dragged down.
        super.onResume();
        ReaderPlayback.getInstance().stoppedManually = false;
        String countdownText = CountdownState.displayText;
        // The timer label keeps its current text when the shared countdown text is null or empty.
        if (!TextUtils.isEmpty(countdownText)) {
            timerLabel.setText(countdownText);
        }
        TtsCallbackMarker callbackRef = this.presenter;
        if (callbackRef != null) {
            TtsMenuPresenter menuPresenter = (TtsMenuPresenter) callbackRef;
            ReaderView readerView = menuPresenter.menuView;
            // The VIP lookup runs only while the presenter's view is attached and its activity is
            // not finished, and only for a book id that parses to a positive number. Zero or below
            // skips it, and VipStatusListener then carries the result back to the presenter.
            if (readerView != null
                    && !NovelUtility.isActivityFinished(readerView.getActivity())) {
                long resolvedBookId = NovelUtility.parseLongSafely(ReaderPlayback.getInstance().getBookId());
                if (resolvedBookId > 0L) {
                    BookShelfManager.getInstance().loadBookInfo(resolvedBookId, new VipStatusListener(menuPresenter));
                }
            }
            // Auto-play is switched off on every resume that has a presenter, whether or not the
            // VIP lookup ran.
            VoiceController.getInstance().setAutoPlay(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /* ---- Play state UI ---- */

    @Override
    public void onPlayStateChanged(ReaderPlayback.PlayState state) {
        // PLAYING picks the play-to-pause clip and every other state picks pause-to-play, each
        // with a night variant. For example, STOP in night mode gives
        // lottie/voice/pause_to_play_night.json.
        String lottieFile = state == ReaderPlayback.PlayState.PLAYING
                ? (ServiceRegistry.isNightMode() ? "lottie/voice/play_to_pause_night.json" : "lottie/voice/play_to_pause.json")
                : (ServiceRegistry.isNightMode() ? "lottie/voice/pause_to_play_night.json" : "lottie/voice/pause_to_play.json");
        if (playButton != null) {
            // This stops any loading rotation that updatePlayButton started for REFRESHING before
            // the clip plays.
            playButton.clearAnimation();
            NovelShelfUtils.playLottieAnimation(playButton, lottieFile, null, 1.0F, 0, 0, null);
        }
    }

    @Override
    public void hideSeekTip() {
        if (seekBarTip != null) {
            seekBarTip.hideTip();
        }
    }

    public <T extends View> T findViewWithClick(View parent, int viewId, boolean addClick) {
        // A null parent searches the activity's whole content. T is an unchecked generic result,
        // so an id whose view has another type fails with a ClassCastException at the caller's
        // assignment, not here.
        T view = parent == null ? findViewById(viewId) : parent.findViewById(viewId);
        if (view != null && addClick) {
            view.setOnClickListener(this);
        }
        return view;
    }

    /* ---- ReaderView interface ---- */

    @Override
    public void updateVipStatus(int vipType, boolean isVip) {
        String infoText;
        String buttonText;
        // The method does nothing unless both VIP views exist.
        if (openVipInfoView == null || openVipButton == null) {
            return;
        }
        // Type 0 gets its own text pair. Types 1 and above share the button text and differ only
        // in the info line. For example, vipType 2 with isVip false shows the second info string
        // with the button visible.
        if (vipType == 0) {
            buttonText = "您可专享VIP多角色朗读功能";
            infoText = "VIP多角色朗读，听书更生动";
        } else {
            infoText = vipType == 1 ? "VIP免广告畅听全本" : "VIP预计每月可省￥107.68";
            buttonText = "VIP免广告畅听特权生效中";
        }
        // When isVip is true the info view shows buttonText and the button is hidden (GONE).
        // Otherwise it shows infoText and the button is VISIBLE.
        openVipInfoView.setText(isVip ? buttonText : infoText);
        openVipButton.setVisibility(isVip ? View.GONE : View.VISIBLE);
    }

    /**
     * Widens the vertical touch area of target: a touch on source that falls within topDp above to
     * bottomDp below target's hit rect is forwarded to target. The dp values are converted to px
     * once, when the listener is bound.
     */
    public void bindTouchForward(View source, View target, int topDp, int bottomDp) {
        int topPx = ScreenUtils.dpToPx(topDp);
        int bottomPx = ScreenUtils.dpToPx(bottomDp);
        source.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Rect targetRect = new Rect();
                // getHitRect gives target's rect in its parent's coordinates, and this rect is
                // compared directly with source-relative event coordinates, so the two are treated
                // as one coordinate space.
                target.getHitRect(targetRect);
                if (event.getY() >= targetRect.top - topPx
                        && event.getY() <= targetRect.bottom + bottomPx) {
                    // Every forwarded touch is moved to target's vertical centre, using integer
                    // halving. For example, a rect with top 100 and bottom 140 gives y 120.
                    float centerY = (float) ((targetRect.height() / 2) + targetRect.top);
                    float x = event.getX() - (float) targetRect.left;
                    // x is made relative to target's left and clamped to [0, width]. For a rect
                    // with left 40 and width 600, a touch at x 20 becomes 0 and one at 700 becomes
                    // 600.
                    if (x < 0.0F) {
                        x = 0.0F;
                    } else if (x > (float) targetRect.width()) {
                        x = targetRect.width();
                    }
                    // The original down time, event time and action are kept, so target sees one
                    // consistent gesture even though the coordinates are rewritten.
                    MotionEvent forwarded = MotionEvent.obtain(event.getDownTime(),
                            event.getEventTime(), event.getAction(), x, centerY, event.getMetaState());
                    return target.onTouchEvent(forwarded);
                } else {
                    // Outside the band only ACTION_UP and ACTION_CANCEL reach the target.
                    // A drag that leaves the band still ends the target's gesture, while moves
                    // outside the band are dropped.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                        target.onTouchEvent(event);
                    }
                    // Returning false outside the band leaves the event unconsumed for source.
                    return false;
                }
            }
        });
    }

    @Override
    public void setCallback(TtsCallbackMarker presenter) {
        // Only callback changes; presenter keeps pointing at the instance created in
        // initFromIntent.
        this.callback = presenter;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        // The base class handles the change first, then all colours and drawables are fetched
        // again.
        applyTheme();
    }

    /**
     * Convenience findViewById with optional click listener
     */
    public <T extends View> T findView(int viewId, boolean addClick) {
        return findViewWithClick(null, viewId, addClick);
    }

    @Override
    public void showSeekTip(int tipOffset, int maxOffset, String time) {
        // A tip is shown only when maxOffset is positive and tipOffset is below it. For example,
        // (300, 300) or any call with maxOffset 0 is dropped.
        if (seekBarTip != null && maxOffset > 0 && tipOffset < maxOffset) {
            seekBarTip.updateTipOffset(tipOffset, maxOffset);
            seekBarTip.showTip(time);
        }
    }

    @Override
    public void updatePlayButton(ReaderPlayback.PlayState state) {
        // The play button may not exist in the layout.
        if (playButton == null) {
            return;
        }
        // Any running rotation is cleared first, so leaving REFRESHING stops the spinner. A state
        // that no branch matches keeps the current image, with no animation.
        playButton.clearAnimation();
        if (state == ReaderPlayback.PlayState.PAUSE || state == ReaderPlayback.PlayState.STOP || state == ReaderPlayback.PlayState.STOP_WITH_CHAPTER_END) {
            playButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_play_icon));
        } else if (state == ReaderPlayback.PlayState.PLAYING) {
            playButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_pause_icon));
        } else if (state == ReaderPlayback.PlayState.REFRESHING) {
            playButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_play_loading));
            // The loading image spins through the view animation resource with a linear
            // interpolator, giving a constant-speed rotation.
            Animation rotate = AnimationUtils.loadAnimation(this, R.anim.novel_voice_play_loading);
            rotate.setInterpolator(new LinearInterpolator());
            playButton.startAnimation(rotate);
        } else if (state == ReaderPlayback.PlayState.PAUSE_PLAYING) {
            // AudioState is reset before the play icon is shown for PAUSE_PLAYING, unlike the
            // plain pause and stop states.
            AudioState.reset();
            playButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_play_icon));
        }
    }

    @Override
    public void setChapterName(String name) {
        if (chapterNameView != null) {
            chapterNameView.setText(name);
        }
    }

    @Override
    public void close() {
        // Finishes without the slide used by closeWithAnimation; the registered exit transition
        // applies instead.
        finish();
    }

    @Override
    public void setBackgroundUri(String uri) {
        if (rootBgView != null) {
            rootBgView.setBlurURI(uri);
        }
    }

    /* ---- Drag layout ---- */

    public void initDragLayout() {
        // Without the root container there is no drag layout, and the screen cannot be closed by
        // dragging.
        if (rootContainer != null) {
            dragLayout = new DragViewLayout(this);
            dragLayout.setTopMinValue(0);
            dragLayout.setOnCloseListener(new DragViewLayout.OnCloseListener() {

                @Override
                public void onClose(int dragY, boolean isExit) {
                    // isExit closes with the slide-out animation, and anything else finishes at
                    // once. In both cases stoppedManually is cleared afterwards.
                    if (isExit) {
                        closeWithAnimation(dragY);
                    } else {
                        close();
                    }
                    ReaderPlayback.getInstance().stoppedManually = false;
                }

                @Override
                public void onDrag(int dragY) {
                    // A positive drag makes the root transparent and marks playback as stopped
                    // manually. Zero restores white and immersion. A negative drag uses GC11 and
                    // also restores immersion, and both of these clear the flag.
                    if (dragY > 0) {
                        rootContainer.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_transparent));
                        setDisplayMode(NovelAdUtils.getColorById(R.color.GC11));
                        ReaderPlayback.getInstance().stoppedManually = true;
                    } else if (dragY == 0) {
                        rootContainer.setBackgroundColor(NovelAdUtils.getColorById(R.color.ffffff));
                        applyImmersion();
                        ReaderPlayback.getInstance().stoppedManually = false;
                    } else {
                        rootContainer.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC11));
                        applyImmersion();
                        ReaderPlayback.getInstance().stoppedManually = false;
                    }
                }
            });
            // The container has to leave rootContainer before addView, because a view that still
            // has a parent cannot be added to another one.
            rootContainer.removeView(playContainer);
            dragLayout.addView(playContainer);
            // Index 0 places the drag layout beneath rootContainer's other children in drawing
            // order.
            rootContainer.addView(dragLayout, 0);
            dragLayout.show();
        }
    }

    @Override
    public void setTimerText(String text) {
        if (timerLabel != null) {
            timerLabel.setText(text);
        }
    }

    @Override
    public void setPreviousEnabled(boolean enabled) {
        if (previousButton != null) {
            previousButton.setImageDrawable(NovelAdUtils.getDrawableById(
                    enabled ? R.drawable.novel_voice_previous_icon : R.drawable.novel_voice_previous_disablse_icon));
            previousButton.setClickable(enabled);
        }
    }

    public void setEnterTransition() {
        // Passes the slide-up, stay, zero and slide-down animation resources; closeWithAnimation
        // passes zeros in the same four slots.
        setPendingTransition(
                R.anim.novel_slide_voice_from_bottom_to_top,
                R.anim.novel_slide_voice_stay,
                0,
                R.anim.novel_slide_voice_from_top_to_bottom);
    }

    @Override
    public void setBookName(String name) {
        if (bookNameView != null) {
            bookNameView.setText(name);
        }
    }

    @Override
    public void setBookshelfState(boolean isInBookshelf) {
        // Unlike the other setters, this one has no null checks, so it needs initViews to have
        // found both bookshelf views.
        if (isInBookshelf) {
            bookshelfButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_go_bookshelf_icon));
            bookshelfLabel.setText("去书架");
        } else {
            bookshelfButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_bookshelf_icon));
            bookshelfLabel.setText("加入书架");
        }
    }

    public final void initLayout() {
        setContentView(R.layout.activity_novel_voice_player);
    }

    @Override
    public void setCurrentTime(String timeText) {
        if (currentTimeView != null) {
            currentTimeView.setText(timeText);
        }
    }

    @Override
    public void setNextEnabled(boolean enabled) {
        if (nextButton != null) {
            nextButton.setImageDrawable(NovelAdUtils.getDrawableById(
                    enabled ? R.drawable.novel_voice_next_icon : R.drawable.novel_voice_next_disablse_icon));
            nextButton.setClickable(enabled);
        }
    }

    // ---- Initialization ----

    public final void initViews() {
        // These lookups must run after initLayout, and the seekbar container and seekbar must be
        // found before bindTouchForward, which calls setOnTouchListener on the container directly.
        rootBgView = findView(R.id.novel_voice_bdv_root_bg, false);
        backButton = findView(R.id.novel_voice_iv_back, true);
        backLayout = findView(R.id.novel_voice_ll_back, false);
        chapterNameView = findView(R.id.novel_voice_tv_chapter_name, true);
        bookNameView = findView(R.id.novel_voice_tv_book_name, true);
        bookCoverView = findView(R.id.novel_voice_sdv_book, true);
        textContentView = findView(R.id.novel_voice_tv_text_content, true);
        catalogButton = findView(R.id.novel_voice_sib_catalog, true);
        catalogLayout = findView(R.id.novel_voice_rl_catalog, true);
        timbreButton = findView(R.id.novel_voice_sib_timbre, true);
        timbreLayout = findView(R.id.novel_voice_rl_timbre, true);
        speedButton = findView(R.id.novel_voice_sib_speed, true);
        speedLayout = findView(R.id.novel_voice_rl_speed, true);
        bookshelfButton = findView(R.id.novel_voice_sib_bookshelf, true);
        bookshelfLayout = findView(R.id.novel_voice_rl_bookshelf, true);
        catalogLabel = findView(R.id.novel_voice_tv_catalog, false);
        timbreLabel = findView(R.id.novel_voice_tv_timbre, false);
        speedLabel = findView(R.id.novel_voice_tv_speed, false);
        bookshelfLabel = findView(R.id.novel_voice_tv_bookshelf, false);
        seekBarContainer = findView(R.id.novel_voice_rl_seekbar_container, false);
        currentTimeView = findView(R.id.novel_voice_tv_current_time, false);
        totalTimeView = findView(R.id.novel_voice_tv_total_time, false);
        seekBar = findView(R.id.novel_voice_sb_seekbar, false);
        seekBarTip = findView(R.id.novel_voice_sbtv_tip, false);
        bindTouchForward(seekBarContainer, seekBar, 15, 5);
        if (seekBar != null) {
            // Seek changes go straight to the TtsPlaybackController singleton, not through the
            // presenter.
            seekBar.setOnSeekBarChangeListener(TtsPlaybackController.getInstance());
        }
        FrameLayout playWrapper = findView(R.id.novel_voice_fl_play_wrapper, false);
        playButton = findView(R.id.novel_voice_lav_play, true);
        previousButton = findView(R.id.novel_voice_sib_previous, true);
        nextButton = findView(R.id.novel_voice_sib_next, true);
        bookCityButton = findView(R.id.novel_voice_sib_book_city, true);
        bookCityLabel = findView(R.id.novel_voice_tv_book_city, false);
        timerButton = findView(R.id.novel_voice_sib_timer, true);
        timerLabel = findView(R.id.novel_voice_tv_timer, false);
        openVipLayout = findView(R.id.novel_voice_rl_open_vip, true);
        openVipButton = findView(R.id.novel_voice_tv_open_vip, true);
        openVipInfoView = findView(R.id.novel_voice_tv_open_vip_info, false);
        ScrollDragView scrollView = findView(R.id.novel_voice_sv_background, false);
        rootContainer = findView(R.id.novel_voice_fl_root_container, false);
        playContainer = findView(R.id.novel_voice_rl_play_container, false);
        // The position hint is clickable; onClick sends it to the presenter's onBack and then
        // hides it.
        positionTipView = findView(R.id.novel_read_current_position, true);
        backLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the margin is applied only once, on the
                // first layout pass. From API 23 content lays out under the status bar, so the
                // back row is pushed down by the status-bar height; below API 23 the margin is 0.
                backLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backLayout.getLayoutParams();
                int statusBarHeight = ScreenUtils.getStatusBarHeight();
                params.topMargin = legacyStatusBar ? 0 : statusBarHeight;
                backLayout.setLayoutParams(params);
            }
        });
    }

    @Override
    public void showPositionHint(String text) {
        if (positionTipView != null) {
            // The sub text is set first, then showDelayed is called with 1000 and true.
            positionTipView.setSubText(text);
            positionTipView.showDelayed(1000, true);
        }
    }

    @Override
    public void setTimbreText(String label) {
        if (timbreLabel != null) {
            timbreLabel.setText(label);
        }
    }

    @Override
    public void setCoverImage(String url) {
        if (bookCoverView != null) {
            bookCoverView.setImageURI(url);
        }
    }

    @Override
    public void setTotalTime(String timeText) {
        if (totalTimeView != null) {
            totalTimeView.setText(timeText);
        }
    }

    @Override
    public void setMaxProgress(int max) {
        if (seekBar != null) {
            seekBar.setMax(max);
        }
    }

    /* ---- ReaderView implementation ---- */

    @Override
    public void setPlayProgress(int progress) {
        if (seekBar != null) {
            // The secondary progress is reset to 0 on every update, so only the primary progress
            // is ever shown.
            seekBar.setProgress(progress);
            seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // The click is tracked before the debounce check, so taps that the 1000 ms isRecentCall
        // check then drops are still recorded.
        ViewClickTracker.trackClick(v);
        if (NovelCommonUtils.isRecentCall(1000L)) {
            return;
        }
        // Each container layout and its button share one action. Every action except back needs a
        // non-null callback and casts it to TtsMenuPresenter.
        if (v == backButton) {
            finish();
        } else if (v == textContentView) {
            if (callback != null)
                ((TtsMenuPresenter) callback).saveReadingProgress();
        } else if (v == catalogLayout || v == catalogButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).showCatalog();
        } else if (v == timbreLayout || v == timbreButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).hideToneMenu();
        } else if (v == speedLayout || v == speedButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).showSpeedMenu();
        } else if (v == bookshelfLayout || v == bookshelfButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).toggleTts();
        } else if (v == playButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).togglePlayPause();
        } else if (v == previousButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).onResumeUi();
        } else if (v == nextButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).onReaderStopped();
        } else if (v == bookCityButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).onReaderClose();
        } else if (v == timerButton) {
            if (callback != null)
                ((TtsMenuPresenter) callback).showCountdownMenu();
        } else if (v == openVipButton || v == openVipLayout) {
            if (callback != null)
                ((TtsMenuPresenter) callback).resumeReading();
        } else if (v == positionTipView) {
            // The hint is hidden only when a callback exists to receive onBack.
            if (callback != null) {
                ((TtsMenuPresenter) callback).onBack();
                positionTipView.hide();
            }
        } else if (v == chapterNameView) {
            if (callback != null)
                ((TtsMenuPresenter) callback).onChapterNameClick();
        } else if (v == bookNameView) {
            if (callback != null)
                ((TtsMenuPresenter) callback).onBookNameClick();
        } else if (v == bookCoverView) {
            if (callback != null)
                ((TtsMenuPresenter) callback).onCoverClick();
        }
    }

    @Override
    public void onDestroy() {
        // The presenter detaches this view after the base class finishes its own teardown.
        super.onDestroy();
        if (presenter != null) {
            ((TtsMenuPresenter) presenter).detachView(this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The cast throws if "book_info" holds a different Serializable type. setIntent runs only
        // when a BookInfo is present, so otherwise getIntent keeps returning the older intent.
        BookInfo bookInfo = (BookInfo) intent.getSerializableExtra("book_info");
        if (bookInfo != null) {
            setIntent(intent);
        }
        // This runs for every new intent, even one without book info, and builds a fresh presenter
        // from it.
        initFromIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Progress syncing starts whenever the screen pauses and a presenter exists.
        if (presenter != null) {
            ((TtsMenuPresenter) presenter).startProgressSync();
        }
    }
}
