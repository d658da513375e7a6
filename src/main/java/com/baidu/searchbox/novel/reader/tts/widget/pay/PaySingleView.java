/*
 * A paid-chapter purchase panel for the text-to-speech reader: it shows the price, an auto-buy
 * toggle, coupon details and a buy-more entry, and it starts the purchase through the shared
 * NovelPayManager. The constructor inflates the layout and wires the sub-view listeners. bind then
 * supplies the anchor view, chapter, purchase info and book id, and bindConfirmButton supplies the
 * external button and loading view. bindConfirmButton must run before startPay, which uses that
 * loading view. A confirm click either opens login, pays directly, or opens a half-screen popup.
 * onBuySuccess and onBuyFailed post their work to the view so they can hide the loading view and
 * move the reader to the right page.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.toast.NoticeMaker;
import reader.manager.ChapterStyle;
import reader.manager.ReaderManager;
import novel.pay.preview.PayPreviewPopup;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.baidu.searchbox.story.ReaderLoginActivity;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import ud264.ud248.ud6e0.uad88.ucb80.ub23c.dialog.DialogCallback;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.tts.pay.SpeechStartRunnable;
import app.novel.tts.pay.PaySingleBuyListener;
import app.novel.tts.pay.PaySingleClickListener;
import app.novel.tts.pay.PaySingleClickListener2;
import app.novel.tts.pay.PaySingleDelegateClickListener;
import app.novel.tts.pay.PaySingleListener;
import app.reader.voice.VoiceController;
import app.reader.stat.TtsReportLogger;
import app.host.runtime.ServiceRegistry;
import app.novel.pay.NovelPayManager;
import app.db.download.SearchBoxDownloadDao;
import app.novel.reader.NovelPrefs;
import app.novel.reader.NovelUtility;
import app.promo.model.ChapterInfo;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import lib.stats.tracker.click.ClickTracker;
import app.bridge.TaskScheduler;

/**
 * Most fields are public and mirror views or purchase state set by bind and bindConfirmButton, so
 * the listener classes given this instance can reach them.
 */
public class PaySingleView extends LinearLayout {
    public View anchorView;
    public TextView confirmButton;
    public LoadingView loadingView;
    public ImageView buyMoreIcon;
    public TextView buyMoreText;
    public LinearLayout buyMoreContainer;
    public View.OnClickListener buyMoreListener;
    /**
     * Created lazily by the first showHalfBuyPanel and reused after that; only its flags change
     * between calls.
     */
    public PayPreviewPopup halfBuyPopup;
    public ChapterStyle chapterStyle;
    public ChapterInfo.BuyInfo buyInfo;
    public long bookId;
    public TextView loginText;         // 登录提示语
    public LinearLayout priceLayout;   // 价格布局(包括文本和自动购买)
    public TextView descText;          // 描述提示语
    public TextView priceText;         // 价格文本
    public TextView autoBuyTipText;
    public LinearLayout autoBuyContainer;
    public BdBaseImageView autoBuyCheckIcon;
    /**
     * Starts true, may be changed by bind from stored state, is saved to preferences on each
     * confirm click, and is sent to doPay as 1 or 0.
     */
    public boolean autoBuyEnabled = true;
    public TextView couponTipText;
    public ImageView couponArrowIcon;
    /**
     * The same listener instance is handed to both the half-buy popup and every discount popup.
     */
    public PayPreviewPopup.PayPreviewListener popupListener;

    public PaySingleView(Context context) {
        this(context, null);
    }

    public PaySingleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaySingleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context)
                .inflate(R.layout.novel_pay_view_single_layout, this);
        initViews();

        // initViews must run first, because it assigns the containers and icons that receive
        // listeners here; otherwise these calls would dereference null fields.
        buyMoreContainer.setOnClickListener(new PaySingleDelegateClickListener(this));
        //初始化popup的回调监听
        popupListener = new PaySingleListener(this);
        autoBuyContainer.setOnClickListener(new PaySingleClickListener(this));

        PaySingleClickListener2 listener =new PaySingleClickListener2(this);
        couponTipText.setOnClickListener(listener);
        couponArrowIcon.setOnClickListener(listener);
    }

    /**
     * 余额足够时直接发起购买
     */
    public static void startDirectPay(PaySingleView view, String buyType) {
        // Used when the balance covers the price: the order is flag update, then startPay, which
        // shows loading and calls doPay.
        view.setAutobuyUpdateFlag(buyType);
        view.startPay();
    }

    /**
     * 余额不足时记录支付上下文并展示半屏购买面板
     */
    public static void startHalfBuyPay(PaySingleView view, String buyType) {
        // Resets payType to 0 and stores the chapter, buy type and book id on the manager before
        // the panel opens, so the manager holds this context while the user is in the popup.
        view.setAutobuyUpdateFlag(buyType);
        NovelPayManager.getInstance().payType = 0;
        NovelPayManager.getInstance().setPayContext(view.chapterStyle,
                view.buyInfo.buyType, view.bookId);
        view.showHalfBuyPanel(false, "chapter_purchase");
    }

    public static void notifyBuySuccess(PaySingleView view) {
        view.onBuySuccess();
    }

    /**
     * Returns the value it was given, so a caller can assign and use it in one expression.
     */
    public static boolean setAutoBuyEnabled(PaySingleView view, boolean enabled) {
        view.autoBuyEnabled = enabled;
        return enabled;
    }

    public static void notifyBuyFailed(PaySingleView view) {
        view.onBuyFailed();
    }

    public static void showDiscount(PaySingleView view) {
        view.showDiscountPopup();
    }

    /**
     * Looks up every sub-view and applies theme-aware drawables and colours; it runs once from the
     * constructor.
     */
    public final void initViews() {
        buyMoreContainer = (LinearLayout) findViewById(R.id.ll_auto_buy_more_container);
        priceText = (TextView) findViewById(R.id.tts_pay_tv_price);
        priceText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));

        autoBuyContainer = (LinearLayout) findViewById(R.id.tts_pay_ll_auto_buy_container);
        //自动购买提示文案
        autoBuyTipText = (TextView) findViewById(R.id.tts_pay_tv_auto_buy_check_tip);
        //自动购买Icon
        autoBuyCheckIcon = (BdBaseImageView) findViewById(R.id.tts_pay_bbiv_auto_buy_check_icon);
        autoBuyCheckIcon.setBackground(NovelAdUtils.
                getDrawableById(R.drawable.novel_pay_preview_auto_buy_selected));

        couponTipText = (TextView)findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponArrowIcon = (ImageView)findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponArrowIcon.setImageDrawable(NovelAdUtils.
                getDrawableById(R.drawable.novel_pay_preview_bouns_detail_rightarrow));

        buyMoreContainer = (LinearLayout)findViewById(R.id.ll_auto_buy_more_container);
        buyMoreText = (TextView)findViewById(R.id.tv_auto_buy_more);
        buyMoreIcon = (ImageView) findViewById(R.id.bbiv_auto_buy_more_icon);
        buyMoreIcon.setImageDrawable(NovelAdUtils
                .getDrawableById(R.drawable.novel_pay_preview_auto_buy_more_icon));

        descText = (TextView) findViewById(R.id.tts_pay_single_desc);
        descText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        loginText = (TextView) findViewById(R.id.tts_pay_single_login);
        loginText.setTextColor(NovelAdUtils.getColorById(R.color.NC69));
        priceLayout = (LinearLayout) findViewById(R.id.tts_pay_single_price);

        //文字颜色动态设置
        String strNightColor = "#555555";
        String strDayColor = "#66000000";
        if (ServiceRegistry.isNightMode()) {
            autoBuyTipText.setTextColor(Color.parseColor(strNightColor));
            couponTipText.setTextColor(Color.parseColor(strNightColor));
            buyMoreText.setTextColor(Color.parseColor(strNightColor));
        } else {
            autoBuyTipText.setTextColor(Color.parseColor(strDayColor));
            couponTipText.setTextColor(Color.parseColor(strDayColor));
            buyMoreText.setTextColor(Color.parseColor(strDayColor));
        }

    }

    /**
     * Copies the purchase context into fields, then refreshes the button label, price text,
     * auto-buy visibility, tip text and checkbox icon. Each call also registers a new buy listener
     * on the manager.
     */
    public void bind(View anchor, ChapterStyle cs, ChapterInfo.BuyInfo info, long boolid) {
        anchorView = anchor;
        //章节信息，用于发起支付
        chapterStyle = cs;
        //购买产品的信息
        buyInfo = info;
        bookId = boolid;
        updateConfirmText();

        // For example, needPayBeans 30 is turned into the string "30", put into the total-pay
        // format resource, and appended after needPayText.
        String priceStr = buyInfo.needPayText + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                buyInfo.needPayBeans + "");
        priceText.setText(priceStr);

        String autoText = buyInfo.buyType;
        // A whole-book purchase hides the auto-buy toggle but keeps its space (INVISIBLE). A
        // single chapter shows it. Any other buyType leaves the visibility as it was.
        if (TextUtils.equals("all", autoText)) {
            if (autoBuyContainer != null) {
                //购买全本
                autoBuyContainer.setVisibility(View.INVISIBLE);
            }
        } else if (TextUtils.equals("chapter", autoText)) {
            if (autoBuyContainer != null) {
                //购买单章
                autoBuyContainer.setVisibility(View.VISIBLE);
            }
        }
        //默认文案
        if (TextUtils.isEmpty(buyInfo.autobuyText)) {
            // Writes the default tip back into buyInfo itself, so later readers of autobuyText
            // also see it.
            buyInfo.autobuyText = getContext().getResources().getString(R.string.novel_pay_preview_autobuy_tip_new);
        }
        if (autoBuyTipText != null) {
            autoBuyTipText.setText(buyInfo.autobuyText);
        }

        //文案和初始状态进行判断
        if (NovelUtility.hasPaidBefore(getContext(), "" + bookId)) {
            //先进行下载的判断
            String downloadFlag = SearchBoxDownloadDao.getInstance().getOfflineFilePath(bookId);
            try {
                int isChecked = Integer.valueOf(downloadFlag).intValue();
                if (isChecked == 0) {
                    autoBuyEnabled = false;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //取保存的自动购买状态进行判断
            boolean autoBuyStatus = NovelPrefs.isAutoBuyStatus();
            if (autoBuyStatus) {
                autoBuyEnabled = true;
            }
        }
        // Must follow the autoBuyEnabled decision above, since the icon reflects that field.
        updateAutoBuyIcon();
        //设置单例的变量
        NovelPayManager.getInstance().setListener(new PaySingleBuyListener(this));
    }

    /**
     * 展示半屏的购买面板
     */
    public final void showHalfBuyPanel(boolean halfBuyShown, String even) {
        // Reuses one popup across calls; halfBuyShown and pageSource are overwritten each time
        // before showPanel.
        if (halfBuyPopup == null) {
            halfBuyPopup = new PayPreviewPopup(getContext(),
                    (ViewGroup) anchorView, popupListener);
        }
        halfBuyPopup.halfBuyShown = halfBuyShown;
        halfBuyPopup.pageSource = even;
        halfBuyPopup.showPanel(PayPreviewPopup.PayPanelType.HALFBUY, buyInfo);
    }

    /**
     * 展示优惠券详情popup
     */
    public final void showDiscountPopup(){
        // Unlike the half-buy panel, each call builds a new popup, shows the discount panel and
        // then calls restoreDiscountClose on it.
        PayPreviewPopup discountPopup = new PayPreviewPopup(getContext(),
                (ViewGroup) anchorView, popupListener);
        discountPopup.showPanel(PayPreviewPopup.PayPanelType.DISCOUNT, buyInfo);
        discountPopup.restoreDiscountClose();
    }

    private void setAutobuyUpdateFlag(String autoBuy) {
    }

    /**
     * 点击按钮后购买请求动作
     */
    public final void startPay() {
        // Relies on bindConfirmButton having set loadingView. The loading view stays visible until
        // onBuySuccess or onBuyFailed hides it.
        loadingView.setMsg(R.string.novel_pay_preview_loading_text);
        loadingView.setVisibility(View.VISIBLE);
        NovelPayManager.getInstance().doPay(buyInfo.buyType, bookId, chapterStyle,
                autoBuyEnabled ? 1 : 0);
    }

    /**
     * 购买成功
     */
    public final void onBuySuccess() {
        // The body is posted to this view so that the UI changes run on its thread, whichever
        // thread reported the result.
        PaySingleView.this.post(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                long _bookId = bookId;
                DialogCallback payDialog = NovelShelfUtil.shelfCache;
                // The success steps run only when the cached shelf dialog exists and is
                // dismissible. They close it, show a toast, tell the voice controller the payment
                // finished, store per-book state, and restart speech after 1000 ms.
                if (payDialog != null && payDialog.isDismissible()) {
                    NovelShelfUtil.shelfCache.dismiss();
                    NoticeMaker.makeText(NovelRuntime.getAppContext(), "购买完成，继续听书").show();
                    VoiceController.getInstance().onPayFinished();
                    if (_bookId > 0L) {
                        // Stores "1" or "0" from the saved auto-buy preference; bind reads this
                        // per-book value on a later bind to choose the checkbox state.
                        String flag = NovelPrefs.isAutoBuyStatus() ? "1" : "0";
                        SearchBoxDownloadDao.getInstance().setOfflineFilePath(_bookId, flag);
                    }
                    // Marks the book as bought, which is what makes bind take its stored-state
                    // branch next time.
                    NovelUtility.setPaidBefore(NovelRuntime.getAppContext(), String.valueOf(_bookId));
                    TaskScheduler.postDelayed(new SpeechStartRunnable(), 1000L);
                    success = true;
                }

                // The chapter lookup runs only on success, but gotoPage(-1) and the refresh
                // command below run in every case.
                if (success) {//按章节访问当前首个page
                    ReaderManager.getInstance(getContext()).findPageByChapterId(3, chapterStyle.chapterId);
                }
                //请求之后，再进入购买前的模式
                ReaderManager.getInstance(getContext()).gotoPage(-1);
                ReaderManager.getInstance(getContext()).sendPluginCommand("buy_success_to_refresh_reader", "");
            }
        });
    }

    /**
     * 购买失败
     */
    public final void onBuyFailed() {
        // Posted like onBuySuccess. It shows the failure toast, hides loading, and looks up the
        // page by chapter id with mode 0 instead of 3.
        PaySingleView.this.post(new Runnable() {
            @Override
            public void run() {
                NovelAdUtils.showToast(getContext().getResources()
                        .getString(R.string.novel_pay_preview_buy_failed));
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                //支付失败后，按章节定位当前页面
                ReaderManager.getInstance(getContext()).findPageByChapterId(0, chapterStyle.chapterId);
            }
        });
    }

    /**
     * Attaches the externally owned button and loading view; startPay and updateConfirmText depend
     * on these two fields.
     */
    public void bindConfirmButton(Button button, LoadingView lv) {
        confirmButton = button;
        loadingView = lv;
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.track(view);
                // Saves the voice state and persists the current auto-buy choice before branching,
                // so both login and purchase paths start from the same saved state.
                VoiceController.getInstance().saveState();
                NovelPrefs.setAutoBuyStatus(autoBuyEnabled);
                // A fixed label check on the button's current text decides whether this click
                // means login or purchase.
                if ("\u7acb\u5373\u767b\u5f55".contentEquals(confirmButton.getText())) {
                    // 打开登录页面
                    openLogin();
                    TtsReportLogger.getInstance().reportLogin();
                } else if (buyInfo != null) {
                    TtsReportLogger.getInstance().reportPayChapter();
                    final String buyType = buyInfo.buyType;
                    // Only affordable == 1 pays directly; any other value, including 0, goes
                    // through the half-buy panel.
                    if (buyInfo.affordable == 1) {
                        startDirectPay(PaySingleView.this, buyType);
                    } else {
                        startHalfBuyPay(PaySingleView.this, buyType);
                    }
                }
            }
        });
        // Refreshes the label now that confirmButton exists; it returns early if bind has not yet
        // supplied buyInfo.
        updateConfirmText();
    }

    public final void openLogin() {
        Intent login = new Intent(getContext(), ReaderLoginActivity.class);
        login.putExtra("LOGIN_REQUEST_CODE", 1004);
        login.putExtra("LOGIN_SOURCE", "novel_pay");
        // FLAG_ACTIVITY_NEW_TASK is required by Android when startActivity is called from a
        // context that is not an Activity.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(login);
        VoiceController.getInstance().saveState();
    }

    public final void updateAutoBuyIcon() {
        // The cast assumes the script returns a String. A null result would throw on
        // equalsIgnoreCase.
        String theme = (String) ReaderManager.getInstance(getContext()).invokeScript("getReaderTheme", new Object[0]);

        // The dark theme uses night drawables, and the listed light themes use day drawables. Any
        // other theme name leaves the background that initViews set.
        if (theme.equalsIgnoreCase("defaultDark")) {
            if (autoBuyEnabled) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected_night);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected_night);
            }
        } else if (theme.equalsIgnoreCase("simple")
                || theme.equalsIgnoreCase("gray")
                || theme.equalsIgnoreCase("parchment")
                || theme.equalsIgnoreCase("darkyellow")
                || theme.equalsIgnoreCase("eye_friendly")
                || theme.equalsIgnoreCase("memory")) {
            if (autoBuyEnabled) {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_selected);
            } else {
                autoBuyCheckIcon.setBackgroundResource(R.drawable.novel_pay_preview_auto_buy_unselected);
            }
        }
    }

    public final void updateConfirmText() {
        // Returning on null lets bind and bindConfirmButton call this in either order.
        if (buyInfo == null) {
            return;
        }

        String buytype = buyInfo.buyType;
        // When affordable is 1, the label comes from buyType. Otherwise the recharge
        // single-chapter label is always used, whatever the buy type.
        if (buyInfo.affordable == 1) {
            if (TextUtils.equals("chapter", buytype)) {
                confirmButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_siglechapter));
            } else if (TextUtils.equals("all", buytype)) {
                confirmButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_wholebook));
            } else if (TextUtils.equals("all", buytype)) {
                confirmButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_wholebook));
            } else if (TextUtils.equals("chapter", buytype)) {
                confirmButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
            }
        } else {
            confirmButton.setText(getContext().getString(R.string.novel_pay_preview_total_pay_rechage_siglechapter));
        }
    }

    /**
     * Overwrites the description and button label. Blocked hides the price and auto-buy rows and
     * shows loginText; not blocked does the reverse.
     */
    public void updateLoginState(boolean isBlocked) {
        if (isBlocked) {
            descText.setText("精品章节，需登录百度帐号继续听书");
            confirmButton.setText("立即登录");
        } else {
            descText.setText("本章为付费章节，需要购买后才可朗读");
            confirmButton.setText("购买本章");
        }
        final int loginVisible = isBlocked ? GONE : VISIBLE;
        final int descVisible = isBlocked ? VISIBLE : GONE;
        priceLayout.setVisibility(loginVisible);
        autoBuyContainer.setVisibility(loginVisible);
        loginText.setVisibility(descVisible);

    }

    /**
     * Only stores the listener; the buy-more container's own clicks go to the delegate listener
     * set in the constructor.
     */
    public void setOnBuyMoreListener(View.OnClickListener listener) {//设置购买更多的点击监听
        buyMoreListener = listener;
    }
}
