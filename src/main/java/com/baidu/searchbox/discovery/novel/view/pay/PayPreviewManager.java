/*
 * Builds the pay panel placed at the end of a locked chapter, fills it from the chapter's
 * extraInfo JSON, and turns taps into login, purchase, recharge, multi-chapter, discount and
 * reward-video flows. The constructor inflates the layout and initViews looks up every control.
 * bindPayData must run before any purchase action, because showPayPreview, doPay and the submit
 * click read buyInfo without checks. The PayPreviewPopup instances it opens call back into the
 * listener methods, which query NovelPayManager and hand results to task objects run through
 * NovelShelfUtil.runAsync. chapterStyle, buyInfo, gid and autoBuyEnabled are shared by all of
 * these paths, and applyTheme recolours the whole panel for day or night reading themes.
 */
package com.baidu.searchbox.discovery.novel.view.pay;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ad.data.AdData;
import novel.pay.preview.PayPreviewPopup;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import app.novel.core.pay.model.DiscountInfo;
import app.model2.FooterInfo;
import app.model2.MutiBuyInfo;
import app.novel.core.pay.model.PageInfo;
import app.ui.toast.NoticeMaker;

import app.novel.base.runtime.ActivityHolder;
import novel.ad.util.NovelAdUtils;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.activity.exit.StatusBarUtils;
import app.promo.model.BeanProduct;
import app.promo.model.ChapterInfo;
import novel.task.BeanProductTask;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.TaskCallback;
import app.media.tts.model.codec.BookIdCodec;
import app.media.model.ScreenState;
import app.media.model.detail.Reference2;
import app.media.ui.ScreenUtils;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.novel.tts.pay.NovelShelfUtil;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.VideoPlayerApi.PlayerHelper;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.novel.discovery.ui.NovelLog;
import app.db.download.SearchBoxDownloadDao;
import app.novel.pay.BuySuccessRunnable;
import app.novel.pay.ChapterPurchaseApplier;
import app.novel.pay.ListViewScrollManager;
import app.novel.pay.MultiBuyTask;
import app.novel.pay.NetworkErrorToast;
import app.novel.pay.NovelPayManager;
import app.novel.pay.PayCountDownTimer;
import app.novel.pay.PayPreviewCallback;
import app.novel.pay.PayPreviewRetryTask;
import app.novel.pay.PayStatistics;
import app.novel.pay.PurchaseSuccessUpdater;
import app.novel.reader.ui.NovelCommonUtils;
import app.reader.model.ShareData;
import novel.shelf.util.NovelShelfUtils;
import lib.stats.tracker.click.ViewClickTracker;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.novel.reader.widget.NovelPayPreviewTextView;
import com.baidu.searchbox.novel.reader.widget.NovelReaderLoginBtnView;
import com.baidu.searchbox.novel.view.activity.NovelAdJiliVideoActivity;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance owns one inflated panel and is the click listener for its own controls. It also
 * passes itself as the PayPreviewPopup listener, so choices made in any popup it opens return to
 * onMutiBuyShown, onChapterSelected, onChapterSelectionChanged, onHalfBuyShown and
 * onPriceOptionSelected on the same instance.
 */
public class PayPreviewManager implements View.OnClickListener,
        PayPreviewPopup.PayPreviewListener {
    /**
     * Discount countdown created in showDiscount. The root view's detach listener cancels and
     * clears it, so a detached panel stops ticking and a later showDiscount starts a fresh one.
     */
    public CountDownTimer countDownTimer;

    /**
     * Built in initViews around relative_novel_bonus_root. It is shown in place of both the login
     * and purchase layouts when bonusInfo reports isFree7Days, and hidden on the other paths.
     */
    public BonusPreviewManager bonusPreviewManager;
    public ChapterStyle chapterStyle;
    /**
     * Parsed from the "buy_info" key of extraInfo on every bind. showPayPreview, doPay,
     * onHalfBuyShown and the submit click dereference it directly, so they need a bind that
     * produced a non-null value.
     */
    public ChapterInfo.BuyInfo buyInfo;
    /**
     * Parsed from the "bonus_info" key of extraInfo. A non-null value alone is enough to make the
     * bound data valid.
     */
    public ChapterInfo.FreeTrialAd bonusInfo;

    /**
     * Title sizes in raw pixels, indexed by a text size level from 0 to 9. CONTENT_TEXT_SIZE is
     * read at the same index, so level 2 gives a title of 63 px over content of 50 px.
     */
    public static final int[] TITLE_TEXT_SIZE = {53, 55, 63, 69, 75, 81, 88,
            95, 101, 108};

    public static final int[] CONTENT_TEXT_SIZE = {42, 44, 50, 55, 60, 65, 70,
            76, 81, 86};
    /**
     * Inflated once in the constructor with no parent. getView detaches it from any current parent
     * before handing it out, so the same panel can be moved between containers.
     */
    public View inflatedView;
    /**
     * Bound to the main looper, so markChapterUnlocked can post its UI work from whatever thread
     * calls it.
     */
    public Handler handler;

    /**
     * showMultiBuyDialog replaces this popup, while showHalfBuyDialog reuses an existing one.
     * onHalfBuyShown reads its pageSource, halfBuyShown flag and selected chapter count to size
     * the bean purchase.
     */
    public PayPreviewPopup payDialog;

    /**
     * Set by bindPayData. It decides whether a bind fills the views and returns true.
     */
    public boolean dataValid = false;

    public LinearLayout mAutoBuyContainer;
    public BdBaseImageView mAutoBuyCheckIcon;
    public TextView mAutoBuyCheckTip;
    public TextView mSubmitButton;
    public TextView mCouponButton;
    public RelativeLayout mRelativeLayoutLogin;
    public View mRootView;
    public TextView titleView;
    public NovelPayPreviewTextView contentView;
    public View mRelativeLayoutNormal;
    public TextView mTvDetail;
    public ImageView mimgnjt;
    public TextView mTvBeanPriceTip;
    public TextView mLoginTipText;
    public TextView mTvLoginSubTip;
    public Context context;

    public TextView titleLiteView;

    /**
     * Set only in the lite variant, when the panel is attached directly under a ListView. That
     * list is then bound to ListViewScrollManager.
     */
    public ListView listView;
    /**
     * Sent whole as the "novel_ad_video_info" extra when the reward-video screen is launched.
     */
    public AdData adVideoInfo;

    public LoadingView mLoadingView;
    public View mLineView;

    /****
     * 多章购买字段
     ****/
    // 自动购买相关
    public LinearLayout mAutoBuyMoreContainer;
    public TextView mAutoBuyMoreText;
    public ImageView mAutoBuyMoreIcon;

    // 打包相关
    public RelativeLayout operateAreaContainer;
    public TextView buyMoreText;
    public LinearLayout buyMoreContainer;
    public NovelContainerImageView bonusVideoTip;
    public BdBaseImageView buyOperateTimerIcon;
    public TextView buyOperateTipText;
    /**
     * Time of the last accepted reward-video tap. A tap less than 500 ms after it skips
     * showAdVideo, but the click stat is still reported.
     */
    public long lastClickTime = 0L;
    /**
     * Chooses what a tap on the buy-more text does: 0 opens the multi-chapter dialog, 1 opens the
     * discount guide and 2 starts the reward video. showDiscount switches it to 1 while a sale is
     * running.
     */
    public int previewMode = 0;

    /**
     * Built from buyInfo.bookSaleAct. Its endTime is treated as epoch seconds, as the comparison
     * in isCountdownFinished shows.
     */
    public DiscountInfo discountInfo;
    // 底部广告相关
    public LinearLayout bottomBannerContainer;
    public NovelContainerImageView bottomLeftIcon;
    public TextView bottomTipText;
    public BdBaseImageView bottomRightArrow;
    /**
     * Parsed from buyInfo.bottomData in showPayPreview, and null until a non-empty value arrives.
     * The banner click handler and applyTheme read its scheme, type and icons.
     */
    public PageInfo bottomBannerInfo;

    /**
     * Starts true. The toggle click, the per-book mode stored by saveAutoBuyState, the NovelPrefs
     * flag and onSuccessListener can each change it, and every pay request sends it as 1 or 0.
     */
    public boolean autoBuyEnabled = true;// 章节自动购买开关状态
    public int titleTextSize = TITLE_TEXT_SIZE[2];
    public int contentTextSize = CONTENT_TEXT_SIZE[2];
    /**
     * Book id read with optLong from extraInfo "gid", so it is 0 when the key is absent.
     * saveAutoBuyState stores nothing for a value of 0 or less.
     */
    public long gid;
    /**
     * cid of the chapter whose purchase panel was last built. It keeps the purchase branch of
     * bindPayData from rebuilding the panel when the same chapter is bound again.
     */
    public String lastCid;

    /**
     * Static, so one map is shared by every manager. The first constructed instance creates it and
     * later instances reuse it.
     */
    public static ConcurrentHashMap<Integer, Boolean> payCache;

    /**
     * Builds the whole panel in one go: a main-thread handler, the inflated layout and the
     * initViews lookups. No chapter data is shown until bindPayData runs.
     */
    public PayPreviewManager(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Inflating with a null root means the root's own layout attributes are not applied until
        // a parent adds the view.
        inflatedView = LayoutInflater.from(this.context).inflate(
                R.layout.novel_pay_preview, null, false);
        // Creates the shared map only when no earlier instance has done so.
        if (payCache == null) {
            payCache = new ConcurrentHashMap<Integer, Boolean>();
        }
        // Must follow the inflation above, because initViews searches inflatedView for every
        // control.
        initViews();
    }

    // 隐藏打包购买区域和活动图标
    public static void hideBuyMoreViews(PayPreviewManager manager) {
        // Static accessor for code holding only a manager reference. INVISIBLE keeps the layout
        // space, so the rows around these views do not shift.
        LinearLayout buyMoreContainer = manager.buyMoreContainer;
        if (buyMoreContainer != null) {
            buyMoreContainer.setVisibility(View.INVISIBLE);
        }
        ImageView bonusVideoTip = manager.bonusVideoTip;
        if (bonusVideoTip != null) {
            bonusVideoTip.setVisibility(View.INVISIBLE);
        }
    }

    // 保存当前书籍的自动购买选择
    public static void saveAutoBuyState(PayPreviewManager manager) {
        // Skips books with no id. The stored value is keyed by gid, and showPayPreview reads it
        // back with getOfflineFilePath.
        if (manager.gid > 0L) {
            ImageView checkIcon = manager.mAutoBuyCheckIcon;
            // Saves only while the check icon is visible. It writes "1" or "0", and showPayPreview
            // turns a stored "0" into auto-buy off.
            if (checkIcon != null && checkIcon.getVisibility() == View.VISIBLE) {
                String buyMode = manager.autoBuyEnabled ? "1" : "0";
                SearchBoxDownloadDao.getInstance().setOfflineFilePath(manager.gid, buyMode);
            }
        }
    }

    /**
     * Static entry point that redraws the countdown text from outside the instance.
     */
    public static void refreshCountdown(PayPreviewManager manager) {
        manager.updateCountdown();
    }

    /**
     * Static entry point that forwards to markChapterUnlocked.
     */
    public static void unlockChapter(PayPreviewManager manager, int code) {
        manager.markChapterUnlocked();
    }

    /**
     * Static entry point that forwards to openNovelHome.
     */
    public static void launchNovelHome(PayPreviewManager manager) {
        manager.openNovelHome();
    }

    /**
     * Picks the text sizes, looks up every control under pay_preview_root, wires click listeners
     * and prepares the loading view. Every later method relies on these fields being set.
     */
    public final void initViews() {
        // The saved level wins when it is within 0 to 9. Otherwise the reader's size minus one is
        // used, and failing that index 2. Example: nothing saved (-1) and reader size 4 gives
        // index 3, so the title is 69 px.
        int savedTxtSize = getSavedTextSize();
        if (savedTxtSize >= 0 && savedTxtSize < 10) {
            titleTextSize = TITLE_TEXT_SIZE[savedTxtSize];
        } else {
            int readerTextSizeIndex = NovelUtility.getTextSize() - 1;
            if (readerTextSizeIndex >= 0 && readerTextSizeIndex < 10) {
                titleTextSize = TITLE_TEXT_SIZE[readerTextSizeIndex];
            } else {
                titleTextSize = TITLE_TEXT_SIZE[2];
            }
        }
        // Reads the same preference again with the same fallbacks, so title and content always use
        // the same index and stay in proportion.
        int savedContentTxtSize = getSavedTextSize();
        if (savedContentTxtSize >= 0 && savedContentTxtSize < 10) {
            contentTextSize = CONTENT_TEXT_SIZE[savedContentTxtSize];
        } else {
            int readerTextSizeIndex = NovelUtility.getTextSize() - 1;
            if (readerTextSizeIndex >= 0 && readerTextSizeIndex < 10) {
                contentTextSize = CONTENT_TEXT_SIZE[readerTextSizeIndex];
            } else {
                contentTextSize = CONTENT_TEXT_SIZE[2];
            }
        }

        // Every lookup below runs under this root. Later methods such as applyTheme use the found
        // views without null checks.
        mRootView = inflatedView.findViewById(R.id.pay_preview_root);

        if (mRootView != null) {
            mRootView
                    .addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            // Only the lite variant binds the parent ListView to the scroll
                            // manager, and only when the panel's direct parent is a ListView.
                            if (NovelUtility.isLiteVersion()) {
                                if (inflatedView != null
                                        && inflatedView.getParent() != null
                                        && inflatedView.getParent() instanceof ListView) {
                                    listView = (ListView) inflatedView
                                            .getParent();
                                    ListViewScrollManager.getInstance()
                                            .bindListView(listView);
                                }
                            }
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            // Cancelling on detach stops the timer from updating a panel that is
                            // no longer on screen. Clearing the field lets showDiscount create a
                            // new timer later.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }
                        }
                    });

            titleView = (TextView) mRootView
                    .findViewById(R.id.pay_preview_title);
            // COMPLEX_UNIT_PX makes the array entries raw pixel counts, not scaled sp values.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

            titleLiteView = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_title_lite);

            // In the lite variant the title moves up by 24dp and the lite title is hidden.
            // INVISIBLE keeps the lite title's space in the layout.
            if (NovelUtility.isLiteVersion()) {
                LinearLayout.LayoutParams titleViewlayoutParams = (LinearLayout.LayoutParams) titleView
                        .getLayoutParams();
                int px = (int) context.getResources().getDimension(
                        R.dimen.novel_dimens_24dp);
                titleViewlayoutParams.topMargin -= px;
                titleView.setLayoutParams(titleViewlayoutParams);

                titleLiteView.setVisibility(View.INVISIBLE);
            } else {
                // Outside the lite variant, when immersive mode is on and the top activity has a
                // translucent status bar, the lite title is pushed down by the status bar height
                // so it sits below the bar.
                if(StatusBarUtils.isImmersiveEnabled(context) && NovelShelfUtils
                    .isTranslucentStatus(ActivityHolder
                        .getTopActivity())) {
                    LinearLayout.LayoutParams titleViewlayoutParams = (LinearLayout.LayoutParams) titleLiteView
                        .getLayoutParams();
                    titleViewlayoutParams.topMargin += ScreenUtils
                        .getStatusBarHeight();
                    titleLiteView.setLayoutParams(titleViewlayoutParams);
                }
            }



            contentView = (NovelPayPreviewTextView)mRootView
                    .findViewById(R.id.pay_preview_content);
            // The content view takes the same pixel unit as the title.
            contentView.setTextSizeValue(TypedValue.COMPLEX_UNIT_PX, contentTextSize);



            mLineView = mRootView.findViewById(R.id.pay_under_line);

            RelativeLayout relativeLayout = (RelativeLayout) mRootView
                    .findViewById(R.id.relative_novel_bonus_root);
            bonusPreviewManager = new BonusPreviewManager(context, relativeLayout);

            // 正常购买流程
            mRelativeLayoutNormal = mRootView
                    .findViewById(R.id.relative_novel_pay_preview_root);
            mTvDetail = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_coupon_detail_tip);
            mimgnjt = (ImageView) mRootView
                    .findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
            // The coupon detail text and its arrow share one onClick branch, so both open the
            // discount panel.
            mTvDetail.setOnClickListener(this);
            mimgnjt.setOnClickListener(this);
            mTvBeanPriceTip = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_sigle_price_tip);
            mAutoBuyContainer = (LinearLayout) mRootView
                    .findViewById(R.id.ll_auto_buy_contrainer);
            mAutoBuyContainer.setOnClickListener(this);
            mAutoBuyCheckIcon = (BdBaseImageView) mRootView
                    .findViewById(R.id.bbiv_auto_buy_check_icon);
            mAutoBuyCheckTip = (TextView) mRootView
                    .findViewById(R.id.tv_auto_buy_check_tip);

            // 按钮添加
            mSubmitButton = (TextView) mRootView
                    .findViewById(R.id.bt_pay_submit);
            mCouponButton = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_pay_button_coupon);
            // Being clickable does nothing yet. showPayPreview attaches the click listener only
            // after the button text has been chosen.
            mSubmitButton.setClickable(true);

            // 登陆前部分模块添加
            mRelativeLayoutLogin = (RelativeLayout) mRootView
                    .findViewById(R.id.relative_novel_pay_login_root);
            mLoginTipText = (TextView) mRootView
                    .findViewById(R.id.tv_novel_pay_preview_login_tip);
            mTvLoginSubTip = (TextView) mRootView
                    .findViewById(R.id.tv_novel_pay_preview_login_sub_tip);

            // 登录组件
            NovelReaderLoginBtnView buttonViewLogin = (NovelReaderLoginBtnView) mRootView
                    .findViewById(R.id.btn_novel_pay_login);

            // The login button is the only lookup here with a null check.
            if (buttonViewLogin != null) {
                buttonViewLogin.setOnClickListener(this);
            }

            // 多章购买控件的初始化
            // 自动购买对应的控件
            mAutoBuyMoreContainer = (LinearLayout) mRootView
                    .findViewById(R.id.ll_auto_buy_more_container);
            mAutoBuyMoreText = (TextView) mRootView
                    .findViewById(R.id.tv_auto_buy_more);
            mAutoBuyMoreIcon = (ImageView) mRootView
                    .findViewById(R.id.bbiv_auto_buy_more_icon);
            mAutoBuyMoreContainer.setOnClickListener(this);

            // 优惠打包相关
            operateAreaContainer = (RelativeLayout) mRootView
                    .findViewById(R.id.rl_oprate_area_contrainer);
            buyMoreText = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_buy_more);
            operateAreaContainer.setOnClickListener(this);
            buyMoreText.setOnClickListener(this);
            buyMoreContainer = (LinearLayout) mRootView
                    .findViewById(R.id.ll_pay_preview_buy_more);
            bonusVideoTip = (NovelContainerImageView) mRootView
                    .findViewById(R.id.sdv_buy_preview_bonus_video_tip);
            buyOperateTimerIcon = (BdBaseImageView) mRootView
                    .findViewById(R.id.bbiv_pay_preview_buy_oprate_tip_timer);
            buyOperateTipText = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_buy_oprate_tip_text);

            // 底部Banner广告相关
            bottomBannerContainer = (LinearLayout) mRootView
                    .findViewById(R.id.ll_pay_preview_bottom_banner_contrainer);
            bottomLeftIcon = (NovelContainerImageView) mRootView
                    .findViewById(R.id.bbiv_pay_preview_buy_bottom_left_icon);
            bottomTipText = (TextView) mRootView
                    .findViewById(R.id.tv_pay_preview_buy_bottom_tip_text);
            bottomRightArrow = (BdBaseImageView) mRootView
                    .findViewById(R.id.bbiv_bottom_banner_right_arrow);
            mLoadingView = (LoadingView) mRootView
                    .findViewById(R.id.novel_pay_preview_loading);
            // Default loading message. onMutiBuyShown and onHalfBuyShown swap in the multi-chapter
            // text, and doPay restores this one.
            mLoadingView.setMsg(R.string.novel_pay_preview_loading_text);

        }

    }

    /**
     * 绑定章末页所需要的数据
     */
    public boolean bindPayData(ChapterStyle cs) {

        // A null chapter returns false before any state changes. Otherwise the result equals
        // dataValid: true only when the data was valid and the views were filled.
        if (cs == null) {
            return false;
        }

        // On the first bind in the lite variant, the scrolling flag is reset when
        // ListViewScrollManager.updateQuery accepts the book id.
        if (chapterStyle == null && NovelUtility.isLiteVersion() && ListViewScrollManager.getInstance()
                .updateQuery(cs.bookId)) {
            ListViewScrollManager.getInstance().scrolling = false;
        }

        // Stored before validation, so even a chapter with invalid data replaces the previous one.
        this.chapterStyle = cs;

        if(cs == null){
            dataValid = false;
        }else{
            String mExtraInfo = cs.extraInfo;
            // With empty extraInfo the data is invalid and nothing is parsed.
            if(TextUtils.isEmpty(mExtraInfo)){
                dataValid = false;
            } else {
                try {
                    JSONObject eachJson = new JSONObject(mExtraInfo);
                    eachJson.optInt("show_autobuy_setting");
                    // gid is refreshed on every bind and becomes 0 when the key is missing.
                    gid = eachJson.optLong("gid");

                    buyInfo = ChapterInfo
                            .parseBuyInfo(eachJson.optString("buy_info"));
                    bonusInfo = ChapterInfo.parseFreeTrial(
                            eachJson.optString("bonus_info"));

                    // Example: no buy_info and no bonus_info still gives valid data when the
                    // status is STATUS_NOT_LOGIN, so the login layout can be shown.
                    dataValid = buyInfo != null || bonusInfo != null
                            || chapterStyle.status == ChapterStyle.Status.STATUS_NOT_LOGIN;

                } catch (JSONException e) {
                    // After a JSONException, dataValid keeps whatever value the previous bind
                    // left.
                    e.printStackTrace();
                }
            }
        }

        if (dataValid) {
            NovelLog.logDebugWithTag("PayPreviewManager", "updateDataToView()");
            if (chapterStyle != null && titleView != null
                    && contentView != null) {
                titleView.setText(chapterStyle.title);
                // The lite title mirrors the normal title, so whichever one is visible shows the
                // chapter name.
                titleLiteView.setText(chapterStyle.title);

                String content = chapterStyle.content;
                // Two ideographic spaces indent the first paragraph, and trim removes surrounding
                // whitespace from the content. Null or empty content shows nothing.
                contentView
                    .setText(TextUtils.isEmpty(content) ? "" : ("\u3000\u3000" + content.trim()));

                if(chapterStyle!=null) {
                    String mBookId = chapterStyle.bookId;

                    // The chapter's comment line is the header of its cached comment data.
                    ScreenState commentState = BookIdCodec.decode(mBookId);
                    Reference2 iptReference = commentState == null ? null : commentState.header;
                    contentView.bindComment(mBookId, iptReference);
                }

            }
            // A free-trial bonus takes priority over login state and purchase data: both normal
            // layouts are hidden and BonusPreviewManager draws the panel.
            if (bonusInfo != null && bonusInfo.isFree7Days) {
                mRelativeLayoutLogin.setVisibility(View.GONE);
                mRelativeLayoutNormal.setVisibility(View.GONE);
                if (bonusPreviewManager != null) {
                    bonusPreviewManager.show(bonusInfo, chapterStyle);
                }

            } else {
                // Branches on the status's ordinal, so reordering the ChapterStyle.Status
                // constants changes which branch runs. Ordinal 1 shows the login layout, ordinal 2
                // the purchase layout, and other values change no layout.
                switch (chapterStyle.status.ordinal()) {
                    case 1:
                        // 未登录的样式
                        if (bonusPreviewManager != null) {
                            // The login layout replaces both the bonus and purchase areas.
                            bonusPreviewManager.hide();
                        }
                        mRelativeLayoutLogin.setVisibility(View.VISIBLE);
                        mRelativeLayoutNormal.setVisibility(View.GONE);
                        // A JSONException while filling these fields is printed, and the partly
                        // filled object is still sent.
                        JSONObject ubcJson = new JSONObject();
                        try {
                            String from = PayStatistics.defaultFrom;
                            ubcJson.put("from", from);
                            ubcJson.put("type", "show");
                            ubcJson.put("page", "chapterbuy");
                            ubcJson.put("source", "paynovel");
                            ubcJson.put("value", "logon");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        UbcWrapper ubc = PlayerHelper.getBookStore();
                        // The JSON is wrapped by UbcWrapper and sent as event "1146". No event is
                        // sent when the wrapper has no manager.
                        String ext = ubc.wrapValue(ubcJson.toString());

                        if (ubc.getManager() != null) {
                            ubc.getManager().onEvent("1146", ext);
                        }
                        break;
                    // The purchase layout is rebuilt only when the chapter's cid differs from
                    // lastCid. This keeps repeated binds of the same chapter from redrawing the
                    // panel and reporting its show stats again.
                    case 2:
                        String lastExtInfo = chapterStyle.extraInfo;
                        boolean flag = false;
                        if (TextUtils.isEmpty(lastExtInfo)) {
                            NovelLog.logDebugWithTag("PayPreviewManager",
                                    "isRefreshView():extraInfo is empty! refresh view!");
                            flag = true;
                        } else {
                            String cid  = NovelUtility.getJsonValue(lastExtInfo,
                                    "cid");
                            // Example: lastCid "101" and cid "101" skip the rebuild. cid "102"
                            // rebuilds the panel and stores "102". An empty lastCid always
                            // rebuilds.
                            if (!TextUtils.isEmpty(lastCid) && lastCid
                                    .equalsIgnoreCase(cid)) {
                                NovelLog.logDebugWithTag("PayPreviewManager",
                                        "isRefreshView(): mLastCid = cid, not refresh view!");
                                flag = false;
                            } else {
                                NovelLog.logDebugWithTag("PayPreviewManager",
                                        "isRefreshView(): lastCid="
                                                + lastCid
                                                + "cid="
                                                + cid
                                                + "mLastCid != cid ,refresh view!");

                                flag = true;
                                lastCid = cid;
                            }
                        }

                        if (flag) {
                            showPayPreview();
                        }
                        break;
                }
            }

            DialogCallback shelfCache = NovelShelfUtil.shelfCache;
            // When NovelShelfUtil.shelfCache is missing or not dismissible, a new
            // PayPreviewCallback for this manager is registered as NovelPayManager's listener.
            boolean vipUser = shelfCache != null && shelfCache.isDismissible();
            if (!vipUser) {
                NovelPayManager.getInstance()
                        .setListener(new PayPreviewCallback(this));
            }

            if (chapterStyle != null) {
                try {
                    // The reader theme name comes from a script call. "defaultDark" selects night
                    // mode on black.
                    String themeName = (String) ReaderManager.getInstance(context).invokeScript("getReaderTheme", new Object[0]);
                    int progress = ReaderManager.getInstance(context)
                            .getBookProgress();

                    if (!TextUtils.isEmpty(themeName) && themeName
                            .equalsIgnoreCase("defaultDark")) {
                        applyTheme(1, Color.parseColor("#000000"));
                    } else if (!TextUtils.isEmpty(themeName) &&
                            (themeName.equalsIgnoreCase("simple") || themeName
                                    .equalsIgnoreCase("gray") || themeName
                                    .equalsIgnoreCase("parchment") || themeName
                                    .equalsIgnoreCase("darkyellow") || themeName
                                    .equalsIgnoreCase("eye_friendly") || themeName
                                    .equalsIgnoreCase("memory"))) {
                        // The listed day themes select mode 0, with ReaderManager's
                        // getBookProgress value passed as the background argument.
                        applyTheme(0, progress);
                    } else {
                        // Any other theme name, including an empty one, selects mode 0 on white.
                        applyTheme(0, Color.parseColor("#FFFFFF"));
                    }

                } catch (Exception e) {
                    // An exception from the reader calls leaves the current colours in place, and
                    // the bind still returns true.
                    e.printStackTrace();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Fills the purchase layout from buyInfo: price line, button text and statistics, auto-buy row
     * and state, discount area and bottom banner. It requires a non-null buyInfo.
     */
    public final void showPayPreview() {
        NovelLog.logDebugWithTag("PayPreviewManager", "showPayPreviewView()");
        if (bonusPreviewManager != null) {
            bonusPreviewManager.hide();
        }
        mRelativeLayoutLogin.setVisibility(View.GONE);
        mRelativeLayoutNormal.setVisibility(View.VISIBLE);
        // The price line is needPayText followed by the formatted total. For example, needPayBeans
        // 30 puts "30" into the novel_pay_preview_total_pay_count format.
        String couponTip = buyInfo.needPayText + String.format(context
                .getString(R.string.novel_pay_preview_total_pay_count),buyInfo.needPayBeans+"");
        mTvBeanPriceTip.setText(couponTip);

        String buyType = buyInfo.buyType;

        PayStatistics.reportBuyYhPage("show");

        // affordable == 1 means the balance covers the purchase, so the button buys. Any other
        // value turns it into a recharge button. A buyType other than "chapter" or "all" leaves
        // the button text unchanged.
        if (buyInfo.affordable == 1) {
            // 可用购买

            if (TextUtils.equals("chapter", buyType)) {
                mSubmitButton.setText(context.getString(
                                R.string.novel_pay_preview_chapter_pay));
                PayStatistics.reportChapterBuyValue(
                        "show", "paychapter");
            } else if (TextUtils.equals("all", buyType)) {
                mSubmitButton.setText(context.getString(
                                R.string.novel_pay_preview_total_pay_wholebook));
                PayStatistics.reportChapterBuyValue(
                        "show", "payall");
            }

            // The cashback badge is hidden whenever the purchase can be paid directly.
            if(mCouponButton!=null)
                mCouponButton.setVisibility(View.INVISIBLE);

        } else {
            // 需要充值

            if (TextUtils.equals("all", buyType)) {
                mSubmitButton
                        .setText(context
                                .getString(
                                        R.string.novel_pay_preview_total_pay_rechage_wholebook));
                PayStatistics.reportChapterBuyValue(
                        "show", "payall");
            } else if (TextUtils.equals("chapter", buyType)) {
                mSubmitButton
                        .setText(context
                                .getString(
                                        R.string.novel_pay_preview_total_pay_rechage_siglechapter));
                PayStatistics.reportChapterBuyValue(
                        "show", "paychapter");
            }

            // In the recharge case the badge shows cashbackIconDoc when it is present and is
            // hidden otherwise.
            if (buyInfo != null) {
                String couponTips = buyInfo.cashbackIconDoc;
                if (!TextUtils.isEmpty(couponTips)) {
                    if (mCouponButton != null) {
                        mCouponButton.setVisibility(View.VISIBLE);
                        mCouponButton.setText(couponTips);
                    }
                } else {
                    if (mCouponButton != null) {
                        mCouponButton.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // The auto-buy row applies only to single-chapter purchases. It is hidden for whole-book
        // purchases and left as it was for any other buyType.
        if (TextUtils.equals("all", buyType)) {
            if (mAutoBuyContainer != null) {
                mAutoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter",
                buyType)) {
            if (mAutoBuyContainer != null) {
                mAutoBuyContainer.setVisibility(View.VISIBLE);
                PayStatistics.reportAutoPay("show");
            }
        }

        // The submit listener is attached here, after the button text matches buyInfo, so a tap
        // always acts on the bound purchase.
        mSubmitButton.setOnClickListener(this);

        // An empty autobuyText is filled with the default string inside buyInfo itself, so later
        // uses of the same object see the default.
        if (TextUtils.isEmpty(buyInfo.autobuyText)) {
            buyInfo.autobuyText = context.getResources().getString(
                    R.string.novel_pay_preview_autobuy_tip_new);
        }
        if (mAutoBuyCheckTip != null) {
            mAutoBuyCheckTip.setText(buyInfo.autobuyText);
        }

        // 自动购买是否选中
        if (NovelUtility.hasPaidBefore(context, String.valueOf(gid))) {
            // Applies only to books paid for before. Example: a stored "0" turns auto-buy off, "1"
            // leaves it as it is, and a non-numeric value throws NumberFormatException, which is
            // caught and changes nothing.
            String lastOfflineFilePath = SearchBoxDownloadDao
                    .getInstance().getOfflineFilePath(gid);
            try {
                int buyMode = Integer.valueOf(lastOfflineFilePath);
                if (buyMode == 0) {
                    autoBuyEnabled = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();

            }
            // 赋值给自动购买开关
            if (NovelPrefs.isAutoBuyStatus()) {
                // The NovelPrefs flag is checked last, so when it is set it overrides a stored
                // per-book "0".
                autoBuyEnabled = true;
            }
        }
        // Redraws the check icon so it matches the autoBuyEnabled value just worked out.
        updateAutoBuyIcon();
        PayStatistics.reportPayChapters("show");
        // Runs before the banner code, because that code can return early on an unknown banner
        // type.
        showDiscount();

        if (!TextUtils.isEmpty(buyInfo.bottomData)) {
            // A banner is shown only when both scheme and text are non-empty and the scheme is not
            // the literal "null". Otherwise the container stays invisible.
            bottomBannerInfo = new PageInfo(buyInfo.bottomData);
            if (bottomBannerContainer != null && bottomBannerInfo != null) {
                if (TextUtils.isEmpty(bottomBannerInfo.scheme)
                        || TextUtils.isEmpty(bottomBannerInfo.text)
                        || "null".equalsIgnoreCase(bottomBannerInfo.scheme)) {
                    // 广告数据错误
                    if (bottomBannerContainer != null) {
                        bottomBannerContainer
                                .setVisibility(View.INVISIBLE);
                    }
                } else {

                    bottomBannerContainer.setVisibility(View.VISIBLE);
                    bottomBannerContainer.setOnClickListener(this);

                    // The day icon is set here. applyTheme later swaps in the night icon when
                    // night mode is applied.
                    if (!TextUtils.isEmpty(bottomBannerInfo.dayIcon)) {
                        if (bottomLeftIcon != null) {
                            bottomLeftIcon.setImageURI(Uri
                                    .parse(bottomBannerInfo.dayIcon));
                        }
                    }

                    if (!TextUtils.isEmpty(bottomBannerInfo.text)) {
                        if (bottomLeftIcon != null) {
                            bottomTipText
                                    .setText(bottomBannerInfo.text);
                        }
                    }

                    String subSourcePlus = "";
                    // Maps the banner type to the stat sub-source: monthly to ywby, checkin to
                    // shuquan, bonus to huodong, and the two membershipplus types to their
                    // vip_purchase values.
                    if ("monthly"
                            .equalsIgnoreCase(bottomBannerInfo.type)) {
                        subSourcePlus = "ywby";

                    } else if ("checkin"
                            .equalsIgnoreCase(bottomBannerInfo.type)) {
                        subSourcePlus = "shuquan";
                    } else if ("bonus"
                            .equalsIgnoreCase(bottomBannerInfo.type)) {
                        subSourcePlus = "huodong";
                    } else if ("membershipplus_discount"
                            .equalsIgnoreCase(bottomBannerInfo.type)) {
                        subSourcePlus = "vip_purchase_discount";
                    } else if ("membershipplus_free"
                            .equalsIgnoreCase(bottomBannerInfo.type)) {
                        subSourcePlus = "vip_purchase_free";
                    } else {
                        // An unknown type skips only the show stat. The banner itself is already
                        // visible, and this is the last step of the method.
                        return;
                    }
                    NovelShelfUtil.logEvent1146("novel",
                            "show",
                            "chapterbuy",
                            "paynovel",
                            subSourcePlus);
                }
            }
        } else {
            // With no bottomData the banner is hidden, while bottomBannerInfo keeps any value from
            // an earlier chapter.
            if (bottomBannerContainer != null) {
                bottomBannerContainer.setVisibility(View.INVISIBLE);
            }
        }

    }

    public final void showDiscount() {
        // Local copy of the buy info. Null buy info or an empty bookSaleAct leaves the discount
        // area as it is.
        ChapterInfo.BuyInfo buyInfo = this.buyInfo;
        if (buyInfo == null) {
            return;
        }
        String buyType = buyInfo.buyType;
        if (!TextUtils.isEmpty(buyInfo.bookSaleAct)) {
            if ((discountInfo = new DiscountInfo(
                    this.buyInfo.bookSaleAct)) != null) {
                if(!isCountdownFinished()) {
                    // While a sale is still running, mode 1 sends buy-more taps to the discount
                    // guide. The sale text and countdown appear, and the bonus activity image is
                    // hidden.
                    previewMode = 1;
                    if (buyMoreContainer != null) {
                        buyMoreContainer.setVisibility(View.VISIBLE);
                    }
                    if (bonusVideoTip != null) {
                        bonusVideoTip.setVisibility(View.INVISIBLE);
                    }
                    if (operateAreaContainer != null) {
                        operateAreaContainer.setVisibility(View.VISIBLE);
                    }
                    if (buyMoreText != null) {
                        buyMoreText.setVisibility(View.VISIBLE);
                        setDiscountText(discountInfo.text);
                        // The countdown text is written right away, so the panel does not wait for
                        // the first timer tick.
                        updateCountdown();
                    }
                    PayStatistics.reportCxNovel("show");
                    if(discountInfo != null && !isCountdownFinished()){
                        // A PayCountDownTimer is started with endTime scaled to milliseconds and a
                        // one-second interval, and the field keeps it so the detach listener can
                        // cancel it.
                        countDownTimer = new PayCountDownTimer(this,
                                1000L * discountInfo.endTime, 1000L);
                        countDownTimer.start();
                    }
                }
            } else {
                hideBuyViews(buyType);
            }
        }
    }

    /**
     * True when there is no discount or the current time has reached endTime. Example: endTime
     * 1000 (seconds) is compared with 1,000,000 ms.
     */
    public final boolean isCountdownFinished(){
        return discountInfo == null || System.currentTimeMillis() >= discountInfo.endTime
            * 1000L;
    }

    public final void updateCountdown() {
        // Stays empty when there is no discount or it has ended, so the tip would be cleared.
        String timeText = "";
        if (discountInfo != null) {
            if (!isCountdownFinished()) {
                long otherMillis = discountInfo.endTime * 1000L;
                long curTimeMillis = System.currentTimeMillis();
                long timegap = otherMillis - curTimeMillis;
                // The gap is truncated to whole seconds before the format is chosen.
                timegap /= 1000;
                if (timegap > 86400) {
                    // Over a day, the text is days and hours. Example: 90000 s gives 1 day and
                    // 3600 s left, shown as "1天1小时".
                    int ts = (int) (timegap);
                    float day = ts / 86400;
                    int days = (int) Math.floor(day);
                    int hours = (int) (Math.ceil((ts - days * 86400) / 3600));

                    StringBuilder stringBuilder = new StringBuilder();
                    timeText = stringBuilder.append(days).append("天")
                            .append(hours).append("小时").toString();

                } else if (timegap > 3600) {
                    // Over an hour, the text is hours and minutes. Example: 5000 s gives 1 hour,
                    // and (5000 - 3600) / 60 = 23 in integer division, shown as "1小时23分".
                    int te = (int) (timegap / 60);
                    float hour = te / 60;
                    int hours = (int) Math.floor(hour);
                    int mins = (int) Math.ceil((timegap - hours * 3600) / 60);

                    StringBuilder stringBuilder = new StringBuilder();
                    timeText = stringBuilder.append(hours).append("小时")
                            .append(mins).append("分").toString();

                } else if (timegap > 60) {
                    // Over a minute, the text is minutes and seconds. Example: 125 s gives "2分5秒".
                    int m = (int) ((timegap / 60));
                    int mins = (int) Math.floor(m);
                    int seconds = (int) Math.ceil(timegap - mins * 60);
                    StringBuilder stringBuilder = new StringBuilder();
                    timeText = stringBuilder.append(mins).append("分")
                            .append(seconds).append("秒").toString();
                } else if (timegap > 0) {

                    // Up to one minute shows only seconds, for example 42 s as "42秒". A gap of
                    // zero shows "0秒".
                    StringBuilder stringBuilder = new StringBuilder();
                    timeText = stringBuilder
                            .append((int) Math.ceil((timegap)))
                            .append("秒").toString();
                } else {
                    timeText = "0秒";
                }
            }
        }
        // The text is computed first but written only while the tip view is visible, so a hidden
        // tip keeps its old text.
        if (buyOperateTipText == null
                || buyOperateTipText.getVisibility() != View.VISIBLE) {
            return;
        }
        buyOperateTipText.setText(timeText);
    }

    @Override
    public void onClick(View v) {
        // Every tap is first passed to ViewClickTracker, and the handler then branches on the view
        // id. Ids with no branch do nothing more.
        JSONObject ubcJson = null;
        ViewClickTracker.trackClick(v);
        if (v.getId() == R.id.btn_novel_pay_login) {
            // 登录栏启动宿主的登录校验功能

            ubcJson = new JSONObject();
            try {
                // The login tap reports the same "1146" event as the login layout's show stat,
                // with type "click".
                String from = PayStatistics.defaultFrom;
                ubcJson.put("from", from);
                ubcJson.put("type", "click");
                ubcJson.put("page",
                        "chapterbuy");
                ubcJson.put("source", "paynovel");
                ubcJson.put("value", "logon");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            UbcWrapper ubc = PlayerHelper.getBookStore();
            String ext = ubc.wrapValue(ubcJson.toString());
            if (ubc.getManager() != null) {
                ubc.getManager()
                        .onEvent("1146", ext);
            }
            // Opens the login screen with request code 1002 and source "novel_pay".
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            Intent intent = new Intent(context, ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1002);
            intent.putExtra("LOGIN_SOURCE", "novel_pay");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } else if (v.getId() == R.id.tv_pay_preview_coupon_detail_tip
                || v.getId() == R.id.iv_pay_preview_coupon_detail_arrow) {

            // Taps within 500 ms of the last one, as NovelAdUtils measures them, are ignored, so
            // the discount panel does not open twice.
            if(NovelAdUtils.isThrottled(500L)){
                return;
            }


            // Any open reader popup is dismissed first, so the two panels do not overlap.
            if (ReaderManager.getInstance(context).isBookmarked()) {
                ReaderManager.getInstance(context).dismissPopup();
            }

            // FOCUS_AFTER_DESCENDANTS lets controls inside the panel take focus before the panel
            // itself.
            if (inflatedView != null) {
                ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
            // Each tap builds a new popup for the discount panel. Unlike the half-buy dialog, this
            // popup is never stored in payDialog.
            PayPreviewPopup couponDetailDialog = new PayPreviewPopup(context,
                    (ViewGroup) mRootView, this);
            couponDetailDialog.showPanel(PayPreviewPopup.PayPanelType.DISCOUNT,
                    buyInfo);
            couponDetailDialog.restoreDiscountClose();
            PayStatistics.reportBuyYhPage("click");
        } else if (v.getId() == R.id.bt_pay_submit) {
            // 现在开始是一个单一操作，如果需要充值则充值，否则就是执行购买,但是两种情况下都要先指定购买类型
            String buyType = buyInfo.buyType;
            // One button either buys or recharges, depending on affordable. The direct buy goes
            // through doPay with the current auto-buy flag.
            if (buyInfo.affordable == 1) {

                // 可以购买的情况,执行购买流程
                onBuyTypeChanged(buyType);
                // 执行购买
                doPay();

            } else {
                // 不能购买的情况，跳转到充值的界面
                onBuyTypeChanged(buyType);
                // payType 0 marks a recharge started from the single button. onPriceOptionSelected
                // sets 1 for the half-screen chapter choice.
                NovelPayManager.getInstance().payType = 0;
                NovelPayManager.getInstance().setPayContext(chapterStyle, buyInfo.buyType, gid);
                // Opens the half-screen recharge panel without the chapter-selection mode, tagged
                // "chapter_purchase".
                showHalfBuyDialog(false, "chapter_purchase");
            }
            // 进行一次统计
            PayStatistics.reportChapterBuyValue("click", (TextUtils
                            .equals("all", buyType) ? "payall" : "paychapter")
            );

        } else if (v.getId() == R.id.tv_pay_preview_buy_more) {
            // previewMode values with no case do nothing but the tracking above.
            switch (previewMode) {
                case 0:
                    showMultiBuyDialog();
                    PayStatistics.reportPayChapters("click");
                    break;
                case 1:
                    // The discount is rebuilt from the current buyInfo before the guide opens. If
                    // bookSaleAct is empty, the earlier discount is kept.
                    if (buyInfo != null && !TextUtils.isEmpty(buyInfo.bookSaleAct)) {
                        discountInfo = new DiscountInfo(buyInfo.bookSaleAct);
                    }
                    if(discountInfo!=null) {
                        // The pay context is set with an empty buy type before the guide screen
                        // opens.
                        NovelPayManager.getInstance().setPayContext(chapterStyle, "", gid);
                        try{
                            // The guide is launched from the top activity, with the discount's
                            // extra payload and fullscreen on. An exception while launching is
                            // logged and the popup stat is still reported.
                            Intent intent = new Intent(ActivityHolder.getTopActivity(),
                                    NovelFloatGuideActivity.class);
                            intent.putExtra("guide_type","buy_book_sale_bouns_dlg");
                            intent.putExtra("is_fullscreen", true);
                            intent.putExtra("extra", discountInfo.extra);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ActivityHolder.getTopActivity().startActivity(intent);

                        }catch (Exception e) {
                            NovelLog.logError(e.toString());
                        }
                        PayStatistics.reportSecondPage(
                            "show", "popup");
                    }
                    PayStatistics.reportCxNovel("click");
                    break;
                case 2:
                    // Debounce for the reward video: the time is recorded only when a tap is
                    // accepted.
                    if (System.currentTimeMillis() - lastClickTime >= 500) {
                        lastClickTime = System.currentTimeMillis();
                        showAdVideo();
                    }
                    PayStatistics.reportChapterBuy(
                            "click",
                            "adclick");
                    break;
            }
        } else if (v.getId() == R.id.ll_pay_preview_bottom_banner_contrainer) {
            // 底部banner点击
            if (bottomBannerInfo == null || TextUtils
                .isEmpty(bottomBannerInfo.scheme)) {
                // A banner tap does nothing when the banner data or its scheme is missing.
                return;
            }
            // Only the two membershipplus types skip opening the scheme. Every other type opens it
            // with openUrlCompat.
            if ("membershipplus_discount"
                    .equalsIgnoreCase(bottomBannerInfo.type) || "membershipplus_free"
                    .equalsIgnoreCase(bottomBannerInfo.type)) {
                ActivityHolder.getTopActivity();
            } else {
                NovelUtility.openUrlCompat(context,
                        bottomBannerInfo.scheme);
            }
            // UBC统计
            String subSourcePlus = "";
            // Same type-to-sub-source mapping as the show stat in showPayPreview. An unknown type
            // returns before the click stat.
            if ("monthly"
                    .equalsIgnoreCase(bottomBannerInfo.type)) {
                subSourcePlus = "ywby";
            } else if ("checkin"
                    .equalsIgnoreCase(bottomBannerInfo.type)) {
                subSourcePlus = "shuquan";
            } else if ("bonus"
                    .equalsIgnoreCase(bottomBannerInfo.type)) {
                subSourcePlus = "huodong";
            } else if ("membershipplus_discount"
                    .equalsIgnoreCase(bottomBannerInfo.type)) {
                subSourcePlus = "vip_purchase_discount";
            } else if ("membershipplus_free"
                    .equalsIgnoreCase(bottomBannerInfo.type)) {
                subSourcePlus = "vip_purchase_free";
            } else {
                return;
            }

            NovelShelfUtil.logEvent1146("novel",
                    "click", "chapterbuy",
                    "paynovel", subSourcePlus);
        } else if (v.getId() == R.id.ll_auto_buy_contrainer) {
            // 自动购买选择
            if (autoBuyEnabled) {
                // Flips the auto-buy choice for the current panel.
                autoBuyEnabled = false;
            } else {
                autoBuyEnabled = true;
            }
            // The new value is also saved in NovelPrefs, and showPayPreview reads it back for
            // books paid for before.
            NovelPrefs.setAutoBuyStatus(autoBuyEnabled);
            PayStatistics.reportAutoPay("click");
            // Redraws the check icon right away. The icon keeps its old look when the theme is not
            // one of those handled in updateAutoBuyIcon.
            updateAutoBuyIcon();
        } else if (v.getId() == R.id.ll_auto_buy_more_container) {
            // 多章购买点击
            showMultiBuyDialog();
            // The multi-chapter row and buy-more in mode 0 report the same pay-chapters click
            // stat.
            PayStatistics.reportPayChapters("click");
        }
    }

    // 多章购买
    public final void showMultiBuyDialog() {
        // Opens the multi-chapter panel in a new popup that replaces payDialog, so a later
        // half-buy dialog reuses this popup and its chapter selection.
        if (ReaderManager.getInstance(context).isBookmarked()) {
            ReaderManager.getInstance(context).dismissPopup();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        payDialog = new PayPreviewPopup(context, (ViewGroup) mRootView,
                this);
        payDialog.showPanel(PayPreviewPopup.PayPanelType.MUTIBUY, buyInfo);
    }

    /**
     * Picks night icons for "defaultDark" and day icons for the listed light themes. For an empty
     * or unlisted theme name the icon is left as it was.
     */
    public final void updateAutoBuyIcon() {
        String themeName = (String) ReaderManager.getInstance(context).invokeScript("getReaderTheme", new Object[0]);

        if (TextUtils.isEmpty(themeName)) {
            return;
        }

        if (themeName.equalsIgnoreCase("defaultDark")) {
            if (autoBuyEnabled) {
                mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (themeName.equalsIgnoreCase("simple")
                || themeName.equalsIgnoreCase("gray")
                || themeName.equalsIgnoreCase("darkyellow")
                || themeName.equalsIgnoreCase("eye_friendly")
                || themeName.equalsIgnoreCase("memory")
                || themeName.equalsIgnoreCase("parchment")) {
            if (autoBuyEnabled) {
                mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                mAutoBuyCheckIcon
                        .setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        } else {
            return;
        }
    }

    /**
     * Reuses payDialog when one exists, so a chapter count chosen in the multi-chapter panel is
     * still there. The show flag and pageSource are stored on the popup for onHalfBuyShown.
     */
    public final void showHalfBuyDialog(boolean show, String pageSource) {
        if (ReaderManager.getInstance(context).isBookmarked()) {
            ReaderManager.getInstance(context).dismissPopup();
        }
        if (inflatedView != null) {
            ((ViewGroup) inflatedView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        }
        if (payDialog == null) {
            payDialog = new PayPreviewPopup(context,
                    (ViewGroup) mRootView, this);
        }
        payDialog.halfBuyShown = show;
        payDialog.pageSource = pageSource;
        // HALFBUY shows the recharge panel for the current buyInfo.
        payDialog.showPanel(PayPreviewPopup.PayPanelType.HALFBUY, buyInfo);

    }


    /**
     * Called when the multi-chapter panel opens. The loading view shows even when there is no
     * bound chapter. The buy check then runs with the current auto-buy flag.
     */
    @Override
    public void onMutiBuyShown() {
        mLoadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        mLoadingView.setVisibility(View.VISIBLE);
        if (chapterStyle == null) {
            return;
        }
        // Falls back to the share title when extraInfo has no cid. The same fallback appears in
        // every method that needs a cid.
        String cid = NovelUtility.getJsonValue(chapterStyle.extraInfo,
                "cid");
        ShareData shareData = chapterStyle.shareData;
        if (TextUtils.isEmpty(cid)
                && shareData != null) {
            cid = shareData.title;
        }
        NovelPayManager.getInstance().startBuyCheck(gid, cid,
                autoBuyEnabled ? 1 : 0, new TaskCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        MutiBuyInfo claim = (MutiBuyInfo) result;
                        // A result is cast to MutiBuyInfo and handed to a MultiBuyTask. An empty
                        // result schedules a PayPreviewRetryTask.
                        NovelShelfUtil.runAsync(new MultiBuyTask(PayPreviewManager.this, claim));
                    }

                    @Override
                    public void onEmpty() {

                        NovelShelfUtil.runAsync(new PayPreviewRetryTask(PayPreviewManager.this));
                    }

                });
    }

    /**
     * Only a Boolean changes the auto-buy flag. Null and other types are ignored.
     */
    public void onSuccessListener(Object ads) {

        if (ads == null) {
            return;
        }
        if(ads instanceof Boolean){
            autoBuyEnabled = (boolean)ads;
        }
    }

    /**
     * Called with the number of chapters picked. It asks NovelPayManager for a preview price and
     * hands the FooterInfo to PurchaseSuccessUpdater, or schedules a NetworkErrorToast when the
     * result is empty.
     */
    @Override
    public void onChapterSelected(int count) {
        if (chapterStyle == null) {
            return;
        }
        String cid = NovelUtility.getJsonValue(chapterStyle.extraInfo,
                "cid");
        ShareData shareData = chapterStyle.shareData;
        if (TextUtils.isEmpty(cid)
                && shareData != null) {
            cid = shareData.title;
        }
        NovelPayManager.getInstance().queryPayPreview(gid, cid,
                autoBuyEnabled ? 1 : 0, count, new TaskCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        FooterInfo im = (FooterInfo) result;
                        NovelShelfUtil.runAsync(new PurchaseSuccessUpdater(PayPreviewManager.this, im));
                    }

                    @Override
                    public void onEmpty() {

                        NovelShelfUtil.runAsync(new NetworkErrorToast(PayPreviewManager.this));
                    }

                });
    }

    /**
     * 多章购买,选择某几章购买
     *
     * @param count
     *             购买当前章开始的章节数
     */
    @Override
    public void onChapterSelectionChanged(int count) {
        // Buys count chapters starting from the current one through NovelPayManager.buyChapter.
        // onBuyTypeChanged runs before the chapter check.
        onBuyTypeChanged("all");

        if (chapterStyle == null) {
            return;
        }
        String cid = NovelUtility.getJsonValue(chapterStyle.extraInfo,
                "cid");
        ShareData shareData = chapterStyle.shareData;
        if (TextUtils.isEmpty(cid)
                && shareData != null) {
            cid = shareData.title;
        }

        NovelPayManager.getInstance().buyChapter(gid, cid, chapterStyle,
                count, autoBuyEnabled ? 1 : 0);
    }


    /**
     * 半屏购买
     */
    @Override
    public void onHalfBuyShown() {
        // Called when the half-screen panel opens. It loads the bean products for the amount
        // needed and passes them to ChapterPurchaseApplier.
        mLoadingView.setMsg(R.string.novel_pay_preview_muti_chapter_buy_chapter_loading);
        mLoadingView.setVisibility(View.VISIBLE);
        // Starts from needPayBeans, and needs buyInfo.
        int mCount = buyInfo.needPayBeans;

        String pageSource = "";
        if (payDialog != null) {
            pageSource = payDialog.pageSource;
            // Uses the popup's selected chapter count instead when the popup was opened in
            // selection mode and has a non-zero choice. Example: needPayBeans 30 with nothing
            // selected sends 30, and selection mode with 5 chosen sends 5.
            if (payDialog.halfBuyShown && payDialog.getSelectedChapterCount() != 0) {
                mCount = payDialog.getSelectedChapterCount();
            }
        }
        PayStatistics.reportHalfCharge("show", pageSource, "loading");
        // Final copy so the anonymous callback can capture the amount actually requested.
        final int needBeans = mCount;
        BaseTask beanProductTask = new BeanProductTask(mCount);
        beanProductTask.callback = new TaskCallback() {
            @Override
            public void onSuccess(Object result) {
                BeanProduct beanProduct = (BeanProduct) result;
                NovelShelfUtil.runAsync(new ChapterPurchaseApplier(PayPreviewManager.this, needBeans, beanProduct));
            }

            @Override
            public void onEmpty() {
                if (mLoadingView != null) {
                    mLoadingView.hide();
                }
                // An empty result hides the loading view and shows a network error toast.
                NoticeMaker.makeText(context,"网络异常，请稍后再试").show();
            }
        };
        beanProductTask.requestAd();
    }

    // 半屏购买，选择某几章购买
    @Override
    public void onPriceOptionSelected(int count) {
        // Picks count from the half-screen price options. It stores the purchase context in
        // NovelPayManager, then reopens the half-buy dialog in selection mode.
        onBuyTypeChanged("all");

        if (chapterStyle == null) {
            return;
        }

        String cid = NovelUtility.getJsonValue(chapterStyle.extraInfo,
                "cid");
        ShareData shareData = chapterStyle.shareData;
        if (TextUtils.isEmpty(cid)
                && shareData != null) {
            cid = shareData.title;
        }
        // payType 1 marks this path. buyMode carries the chosen count, and buyType is "chapter".
        NovelPayManager.getInstance().payType = 1;
        NovelPayManager payManager = NovelPayManager.getInstance();
        payManager.chapterInfo = chapterStyle;
        payManager.buyType = "chapter";
        payManager.gid = gid;
        payManager.buyMode = count;
        // Shown with selection mode on, so onHalfBuyShown uses the popup's chapter count, tagged
        // "multi_purchase".
        showHalfBuyDialog(true, "multi_purchase");
    }

    public final void doPay() {
        // The submit button stops taking taps as soon as a payment starts, so a second tap cannot
        // send a second order.
        mSubmitButton.setClickable(false);
        mLoadingView.setMsg(R.string.novel_pay_preview_loading_text);
        mLoadingView.setVisibility(View.VISIBLE);

        NovelLog.logDebugWithTag("PayPreviewManager", "doPayTask():buyType=" + buyInfo.buyType + "gid=" + gid);

        // Uses buyInfo.buyType and the current auto-buy flag as 1 or 0. It needs buyInfo.
        NovelPayManager.getInstance().doPay(buyInfo.buyType, gid, chapterStyle,
                autoBuyEnabled ? 1 : 0);
    }

    public final void onBuyTypeChanged(String buyType) {
        if (!"all".equals(buyType)) {
            "chapter".equals(buyType);
        }
    }

    public final int getSavedTextSize() {
        // Returns the saved reader text size level from the "sp_novel" preferences, or -1 when
        // none is saved. initViews treats -1 as out of range and falls back.
        SharedPreferences sharedPreferences = NovelRuntime.getAppContext().getSharedPreferences("sp_novel",
                Context.MODE_PRIVATE);
        if (sharedPreferences == null)
            return -1;
        return sharedPreferences.getInt("now_text_size_sp", -1);
    }

    public final void markChapterUnlocked() {
        // Requires a bound chapterStyle. Uses the same cid fallback to the share title as the
        // popup callbacks.
        String cid = NovelUtility.getJsonValue(chapterStyle.extraInfo,
                "cid");
        ShareData shareData = chapterStyle.shareData;
        if (TextUtils.isEmpty(cid)
                && shareData != null) {
            cid = shareData.title;
        }

        ContentValues flag = NovelPayManager.getInstance().params;
        // Sets the chapter's entry in NovelPayManager.params to 0, and skips this when params is
        // null.
        if (flag != null) {
            flag.put(cid, 0);
        }
        // The BuySuccessRunnable is posted to the main thread, so this method can be called from a
        // background callback.
        handler.post(new BuySuccessRunnable(this));
    }

    public View getView() {
        // Android refuses to add a view that already has a parent, so the panel is first removed
        // from its old container.
        NovelCommonUtils.removeFromParent(inflatedView);
        return inflatedView;
    }

    public Object getAutoBuyState() {
        // Boxed as a Boolean, matching the value onSuccessListener accepts.
        return autoBuyEnabled;
    }

    public final void showAdVideo() {
        // Without a network, a toast is shown and no video screen opens.
        if (!NetworkUtils.isNetworkAvailable()) {
            NoticeMaker
                    .makeText(context, context
                            .getString(R.string.novel_video_no_network))
                    .show(false);
            return;
        }

        try {
            AdData.AdBase body = adVideoInfo.body;
            throw null;
		} catch (Exception e) {
			NovelLog.logErrorWithTag("onEvaVideoClick Novel payPage AdVideo Request:",
					e.getMessage());

			// The reward-video state is set to "not_complete" before the video screen starts.
			NovelPrefs.setEvaVideoState("not_complete");




			ChapterStyle cs = chapterStyle;
			// The chapter id extra is empty when no chapter is bound.
			String currentCid = (cs == null) ? ""
                : NovelUtility.getJsonValue(cs.extraInfo,
					"cid");

			// Reports the click for the "913" encourage slot before the video screen opens.
			NovelShelfUtil.logAdStat(NovelAdUtils.getNovelSource(true),
					"click", "afd",
                "913",
                null,
                null,
                "encourage", "");

			// The video screen starts in a new task, because context may not be an Activity.
			Intent intent = new Intent(context,
					NovelAdJiliVideoActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String bookId = String.valueOf(gid);
			intent.putExtra("bookid", bookId);
			intent.putExtra("chapterID", currentCid);
			// Reward and chapter price fall back to 0 when no buyInfo is bound.
			intent.putExtra(
					"reward", buyInfo == null ? 0 : Integer
							.valueOf(buyInfo.reward));
			// Fixed source code 1000 tells the video screen it was opened from this panel.
			intent.putExtra("source_invoke_encourage_video", 1000);
            intent.putExtra("novel_ad_video_info", adVideoInfo);
			int price = (buyInfo == null ? 0 : buyInfo.costBeans);

			intent.putExtra("chapter_price", price);
			context.startActivity(intent);

		}

	}

	public final void setDiscountText(String discountText) {
		// A missing view or empty text leaves the current buy-more text unchanged.
		if (buyMoreText == null || TextUtils.isEmpty(discountText)) {
			return;
		}
		// The whole sale text is underlined, so it reads as a link.
		SpannableString spanStr = new SpannableString(discountText);
		spanStr.setSpan(new UnderlineSpan(), 0, discountText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		buyMoreText.setText(spanStr);
	}

	/**
	 * 选择对应的主题模式
	 *
	 * @param mode
	 *            当前的主题模式
	 * @param bg
	 *            背景颜色
	 */
	public final void applyTheme(int mode, int bg) {
		// Refreshes the auto-buy icon first, using the reader theme name. Mode 0 applies day
		// colours and mode 1 night colours to every control found by initViews, and any other mode
		// only refreshes that icon.
		updateAutoBuyIcon();
		switch (mode) {
		case 0:
			// bg becomes the panel background.
			mRootView.setBackgroundColor(bg);

			// Colour strings with eight hex digits are ARGB, so "#89000000" is a translucent
			// black.
			String color = "#89000000";
            titleLiteView.setTextColor(Color.parseColor(color));

			// 默认主题颜色
			color = "#292929";
			titleView.setTextColor(Color.parseColor(color));
			contentView.setTextColor(Color.parseColor(color));
			color = "#1A000000";
			mLineView.setBackgroundColor(Color.parseColor(color));
			color = "#333333";
			mLoginTipText.setTextColor(Color.parseColor(color));
			color = "#999999";
			mTvLoginSubTip.setTextColor(Color.parseColor(color));

			color = "#333333";
			mTvBeanPriceTip.setTextColor(Color.parseColor(color));
			color = "#66000000";
			mTvDetail.setTextColor(Color.parseColor(color));
			mimgnjt.setImageDrawable(context.getResources().getDrawable(
					R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
			color = "#FFFFFF";
			mSubmitButton.setTextColor(Color.parseColor(color));
			mSubmitButton
					.setBackgroundResource(R.drawable.pay_button_bg_day);
			color = "#66000000";
			mAutoBuyCheckTip.setTextColor(Color.parseColor(color));
			mCouponButton
					.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
			buyMoreText
					.setTextColor(NovelAdUtils
							.getColorById(R.color.NC1));

			buyMoreContainer
					.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
			buyOperateTipText.setTextColor(Color.parseColor("#6e3a0c"));
			buyOperateTimerIcon
					.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_day);

			// Day variant of the bonus activity image.
			setBonusTipImage(false);

			bottomBannerContainer
					.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_daybg);

			// The banner's day icon is set only when one is present, so a missing icon keeps the
			// previous image.
			if (bottomBannerInfo != null
					&& !TextUtils.isEmpty(bottomBannerInfo.dayIcon)) {
				bottomLeftIcon.setImageURI(bottomBannerInfo.dayIcon);
			}
			bottomTipText.setTextColor(Color.parseColor("#333333"));
			bottomRightArrow
					.setImageDrawable(context
							.getResources()
							.getDrawable(
                        R.drawable.novel_pay_preview_bottom_banner_rightarrow_day));
            mAutoBuyMoreContainer
                    .setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_pay_preview_buy_more_chapters_shape));
            mAutoBuyMoreText.setTextColor(Color.parseColor("#66000000"));
            mAutoBuyMoreIcon.setImageDrawable(NovelAdUtils
                    .getDrawableById(R.drawable.novel_pay_preview_auto_buy_more_icon));

			break;
		case 1:
			// Night colours on the given background. The caller passes black for "defaultDark".
			mRootView.setBackgroundColor(bg);

			color = "#5A5A5A";
            titleLiteView.setTextColor(Color.parseColor(color));

			color = "#666666";
			titleView.setTextColor(Color.parseColor(color));
			contentView.setTextColor(Color.parseColor(color));
			color = "#1AFFFFFF";
			mLineView.setBackgroundColor(Color.parseColor(color));
			color = "#666666";
			mLoginTipText.setTextColor(Color.parseColor(color));
			color = "#494949";
			mTvLoginSubTip.setTextColor(Color.parseColor(color));

			color = "#666666";
			mTvBeanPriceTip.setTextColor(Color.parseColor(color));
			color = "#666666";
			mTvDetail.setTextColor(Color.parseColor(color));
			mimgnjt.setImageDrawable(context
					.getResources()
					.getDrawable(
                        R.drawable.novel_pay_preview_bouns_detail_rightarrow_night));

			color = "#80ffffff";
			mSubmitButton.setTextColor(Color.parseColor(color));
			mSubmitButton
					.setBackgroundResource(R.drawable.pay_button_bg_night);
			color = "#666666";
			mAutoBuyCheckTip.setTextColor(Color.parseColor(color));
			mCouponButton
					.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
			buyMoreText
					.setTextColor(NovelAdUtils
							.getColorById(R.color.NC1));

			buyMoreContainer
					.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
			buyOperateTipText.setTextColor(Color.parseColor("#391F07"));
			buyOperateTimerIcon
					.setBackgroundResource(R.drawable.novel_pay_preview_paydiscount_timer_night);

			// Night variant of the bonus activity image.
			setBonusTipImage(true);

			bottomBannerContainer
					.setBackgroundResource(R.drawable.novel_pay_preview_bottombanner_nightbg);

			bottomRightArrow
					.setImageDrawable(context
							.getResources()
							.getDrawable(
                        R.drawable.novel_pay_preview_bottom_banner_rightarrow_night));

			// Night mode uses the banner's nightIcon, and keeps the current image when it is
			// empty.
			if (bottomBannerInfo != null
					&& !TextUtils.isEmpty(bottomBannerInfo.nightIcon)) {
				bottomLeftIcon.setImageURI(bottomBannerInfo.nightIcon);
			}
			bottomTipText.setTextColor(Color.parseColor("#666666"));

			mAutoBuyMoreContainer
                    .setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_pay_preview_buy_more_chapters_shape_night));
            mAutoBuyMoreText.setTextColor(Color.parseColor("#666666"));
            mAutoBuyMoreIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_pay_preview_auto_buy_more_icon_night));

			break;
		// Any other mode leaves the colours as they were.
		default:
			break;
		}
	}

	/**
	 * 根据夜间模式设置顶部活动图标
	 */
	public final void setBonusTipImage(boolean isNightMode) {
		if (bonusVideoTip != null) {
			Uri uri = null;
			if (isNightMode) {
				uri = Uri.parse("res://" + context.getPackageName() + "/"
                        + R.drawable.novel_pay_preview_bonus_activities_tip_night);
			} else {
				uri = Uri.parse("res://" + context.getPackageName() + "/"
                        + R.drawable.novel_pay_preview_bonus_activities_tip);
			}
			bonusVideoTip.setImageURI(uri);
        }
    }

    public final void hideBuyViews(String buyType){
        // The whole operate area is hidden only for whole-book purchases. The buy-more box and
        // bonus image are hidden for every type.
        if(TextUtils.equals("all",buyType)){
            if (operateAreaContainer != null) {
                operateAreaContainer.setVisibility(View.INVISIBLE);
            }
        }

        if (buyMoreContainer != null) {
            buyMoreContainer.setVisibility(View.INVISIBLE);
        }
        if (bonusVideoTip != null) {
            bonusVideoTip.setVisibility(View.INVISIBLE);
        }
    }

	/**
	 * 打开宿主的首页
	 */
	public final void openNovelHome() {
		// Asks the host app to open its novel home by sending a fixed JSON intent description
		// through the NovelRuntime bridge.
		try {
			String encodeIntent = "{\"mode\":0,\"intent\":\"intent:#Intent;action=android.intent.action.MAIN;component=com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S.param={\\\"tab\\\":1000};launchFlags=0x04000000;S.invoke_fragment=DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B.key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox.discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}";
			// The string is a constant, so a parse error can only come from that constant itself.
			JSONObject json = new JSONObject(encodeIntent);
			NovelRuntime.createBridge().sendInfo(context, json);
		} catch (Exception e) {
			// Errors from parsing or from the bridge are printed and swallowed, so a failed launch
			// leaves the panel as it is.
			e.printStackTrace();
		}
	}
}
