/*
 * Builds a bar with two tap areas. The icon area flips a per-user danmu on/off flag kept in the
 * "NOVEL_SP_HUDONG" preferences: turning off releases the shared DanmuManager, and turning on may
 * load danmu for the current book. The text area opens a comment input dialog for the reader's
 * current position. Both areas work only through the callback. updateState reads the same flag to
 * pick colours and the icon, and to show or hide the text area; it runs after construction, after
 * each toggle and on setSelected.
 */
package app.danmu.view;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import lib.stats.tracker.click.ViewClickTracker;
import app.novel.base.runtime.ActivityHolder;
import app.danmu.manager.DanmuManager;
import app.media.tts.storage.PrefStore;
import app.novel.comment.check.LoginChecker;
import app.novel.comment.dialog.CommentInputDialog;
import app.novel.comment.submit.CommentSubmitter;
import app.novel.comment.submit.LoginState;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import reader.manager.ReaderManager;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 发送弹幕View
 */

public class DanmuSendView extends BaseNovelCustomView {

    /**
     * A missing value reads as true, so danmu count as on until the user turns them off.
     */
    public final static String KEY_DANMU_IS_USER_OPEN = "KEY_DANMU_IS_USER_OPEN";
    public RelativeCardView rootCard;
    public LinearLayout sendLayout;
    public RelativeLayout sendIconLayout;
    public RelativeLayout sendTextLayout;
    public TextView sendText;
    public ImageView sendIcon;
    public View sendTextDivider;
    /**
     * Set only by the constructor; both click handlers read it before doing anything.
     */
    public SendCallback callback;

    public DanmuSendView(Context context, SendCallback callback) {
        super(context, null);
        this.callback = callback;
        // Makes the first look match the stored flag; updateState needs findViews to have filled
        // sendTextLayout already.
        updateState();
    }

    public boolean isTransparent() {
        return false;
    }

    public boolean hasContent() {
        return true;
    }

    @Override
    public void bindListeners() {
        if (sendIconLayout != null) {
            sendIconLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.trackClick(v);
                    // Clicks do nothing without a callback or while it refuses sending. The
                    // callback must be a LoginChecker, or the cast throws.
                    if (callback == null || !((LoginChecker) callback).canSend()) return;
                    // The default of true means the first tap on a fresh install turns danmu off.
                    boolean isOpen = PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.getBoolean(KEY_DANMU_IS_USER_OPEN, true);
                    if (isOpen) {
                        PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.edit().putBoolean(KEY_DANMU_IS_USER_OPEN, false).apply();
                        NovelAdUtils.showToast("弹幕已关闭");
                        // Drops the shared manager; a later getInstance makes a new one.
                        DanmuManager.getInstance(NovelRuntime.getAppContext()).release();
                    } else {
                        PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.edit().putBoolean(KEY_DANMU_IS_USER_OPEN, true).apply();
                        NovelAdUtils.showToast("弹幕已开启");
                        // The flag was just set to true, so only KEY_DANMU_ONLINE (default false)
                        // decides here; when it is false the tap only shows the toast and updates
                        // the look.
                        if (PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.getBoolean( "KEY_DANMU_ONLINE", false) && PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.getBoolean(KEY_DANMU_IS_USER_OPEN, true)) {
                            ReaderManager.getInstance(NovelRuntime.getAppContext()).refreshView();
                            JSONObject infoJson = ReaderManager.getInstance(NovelRuntime.getAppContext()).getBookInfo();
                            if (null != infoJson) {
                                // opt* getters turn missing keys into false, an empty string and
                                // 0, so the call is made even for partial book info.
                                DanmuManager.getInstance(NovelRuntime.getAppContext()).loadDanmu(infoJson.optBoolean("clearDanmu"), infoJson.optString("cid"), infoJson.optInt("si"), infoJson.optInt("ei"));
                            }
                        }
                    }
                    if (DanmuSendView.this != null) {
                        updateState();
                    }
                    // Logged after every accepted tap, whether it turned danmu on or off.
                    NovelShelfUtil.logEvent753("novel", "click", "readpage", "barrage", "fsbarrage");
                }
            });
        }
        if (sendTextLayout != null) {
            sendTextLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewClickTracker.trackClick(v);
                    if (callback == null || !((LoginChecker) callback).canSend()) return;
                    JSONObject info = ReaderManager.getInstance(NovelRuntime.getAppContext()).getBookInfo();
                    if (info != null) {
                        int currentIndex = info.optInt("si");
                        int totalIndex = info.optInt("ei");
                        // si is the start index and ei the end index. For example, si=5 and ei=5
                        // (or both missing, giving 0 and 0) returns here, so no dialog opens and
                        // no click is logged.
                        if (currentIndex >= totalIndex) {
                            return;
                        }
                        // A static guard against opening a second dialog. It is set here and
                        // nothing here resets it, so later taps do nothing until other code clears
                        // it.
                        if (!LoginState.isLoginPending) {
                            LoginState.isLoginPending = true;
                            String gid = info.optString("gid");
                            String cid = info.optString("cid");
                            int si = info.optInt("si");
                            int ei = info.optInt("ei");
                            CommentInputDialog dialogFragment = new CommentInputDialog();
                            // The presenter gets the book info and its position, and is attached
                            // to the dialog as its settings before the dialog is shown.
                            CommentSubmitter presenter = new CommentSubmitter(info, gid, cid, si, ei, dialogFragment);
                            dialogFragment.settings = presenter;
                            try {
                                // The dialog appears only over a top activity that is a
                                // FragmentActivity and is not finishing; otherwise nothing is
                                // shown, and any exception from show is caught and printed.
                                Activity activity = ActivityHolder.getTopActivity();
                                if (activity != null && (activity instanceof FragmentActivity)) {
                                    FragmentActivity mActivity = (FragmentActivity) activity;
                                    if (!activity.isFinishing()) {
                                        String tag = "";
                                        dialogFragment.show(mActivity.getSupportFragmentManager(), tag);
                                        new WeakReference<>(dialogFragment);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Also logged when info is null or a login is pending, but not after the early
                    // return for si >= ei.
                    NovelShelfUtil.logEvent753("novel", "click", "readpage", "barrage", "fsbarrage");
                }
            });
        }
    }

    @Override
    public void findViews() {
        // Each cast needs the view with that id to have that type, or it throws
        // ClassCastException; a missing id leaves the field null. The other methods null-check
        // every field except sendTextLayout in updateState.
        rootCard = (RelativeCardView) findViewById(R.id.root_layout);
        sendLayout = (LinearLayout) findViewById(R.id.ll_send_layout);
        sendIconLayout = (RelativeLayout) findViewById(R.id.rl_send_icon_layout);
        sendTextLayout = (RelativeLayout) findViewById(R.id.rl_send_text_layout);
        sendIcon = (ImageView) findViewById(R.id.iv_send_icon);
        sendText = (TextView) findViewById(R.id.tv_send_text);
        sendTextDivider = findViewById(R.id.v_send_text_divider);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void enableLayoutTransition() {
        if (sendLayout != null) {
            LayoutTransition lt = new LayoutTransition();
            // Animates child changes in sendLayout over 200 ms, such as updateState hiding or
            // showing sendTextLayout.
            lt.setDuration(200);
            sendLayout.setLayoutTransition(lt);
        }
    }

    @Override
    public void updateState() {
        // The flag defaults to true, as in the click handler. On: colour NC224, the enabled icon
        // and a visible text area. Off: colour NC160, the disabled icon and the text area gone.
        boolean isOpen = PrefStore.getInstance("NOVEL_SP_HUDONG").prefs.getBoolean( KEY_DANMU_IS_USER_OPEN, true);
        if (rootCard != null) {
            if (isOpen) {
                rootCard.setCardBackgroundColor(NovelAdUtils.getColorById(R.color.NC224));
            } else {
                rootCard.setCardBackgroundColor(NovelAdUtils.getColorById( R.color.NC160));
            }
        }
        if (sendIcon != null) {
            if (isOpen) {
                sendIcon.setImageDrawable(NovelAdUtils.getDrawableById( R.drawable.novel_danmu_send_icon_enabled));
            } else {
                sendIcon.setImageDrawable(NovelAdUtils.getDrawableById( R.drawable.novel_danmu_send_icon_disabled));
            }
        }
        // Not null-checked, unlike the other fields, so findViews must have run first.
        sendTextLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        // Text and divider colours are set only when on; while off they keep their last colours,
        // but the area is hidden.
        if (isOpen) {
            if (sendText != null) {
                sendText.setTextColor(NovelAdUtils.getColorById( R.color.NC1));
            }

            if (sendTextDivider != null) {
                sendTextDivider.setBackgroundColor(NovelAdUtils.getColorById( R.color.NC228));
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_danmu_send;
    }

    @Override
    public void setSelected(boolean selected) {
        // The argument is ignored and View's own selected state is not passed on; the call only
        // refreshes from the stored flag.
        updateState();
    }

    /**
     * Empty marker type; the click handlers cast it to LoginChecker.
     */
    public interface SendCallback {

    }
}
