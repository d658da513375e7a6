/*
 * Lists one book's chapters for batch download and lets the user pick chapters, see the price and
 * balance for the pick, then download free chapters, buy paid ones, or open a half-screen purchase
 * panel. startDownloadList launches it with a book id and a page name as extras. onCreate reads
 * them, builds the VIP footer and the list, registers bus handlers and a stage listener, and asks
 * for a first price from the adapter's current selection. Later selection changes arrive through
 * onChaptersChanged, which refreshes the count and requests a new price; request results come back
 * through runnable helpers that are handed this activity. The submit button's visible text picks
 * the action in onSubmitClick, so every method that sets that text also sets what a tap will do.
 * NovelDownloadDataManager.offlineMode and the static sRefreshOnResume are state shared beyond
 * this instance.
 */
package com.baidu.searchbox.novel.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.novel.main.account.service.AccountService;
import novel.ad.util.NovelAdUtils;
import app.media.model.CachedResponse;
import app.novel.download.adapter.DownloadListAdapter;
import novel.download.manager.NovelDownloadDataManager;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadEntry;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadGroup;
import ud264.ud248.ud6e0.uad88.ubb6c.ub23c.model.DownloadItem;
import app.novel.download.listeners.ApplyCallbackRunnable;
import app.novel.download.listeners.CloseClickListener;
import app.novel.download.listeners.DownloadFinishEventHandler;
import app.novel.download.listeners.DownloadInfoUpdater;
import app.novel.download.listeners.DownloadListCallbackAdapter;
import app.novel.download.listeners.DownloadListScrollListener;
import app.novel.download.listeners.DownloadProcessEventHandler;
import app.novel.download.listeners.DownloadRefreshHandler;
import app.novel.download.listeners.DownloadSelectClickListener;
import app.novel.download.listeners.NetworkErrorToastForB;
import app.novel.download.listeners.NetworkErrorToastForC;
import app.novel.download.listeners.RefreshDownloadRunnable;
import app.novel.download.listeners.ReloadDownloadsClickListener;
import app.novel.download.listeners.ToggleDownloadClickListener;
import app.novel.download.listeners.VipOpenEventHandler;
import app.novel.ad.model.AbstractAdItem;
import app.novel.ad.model.ImageAdItem;
import app.novel.ad.model.SlotAdItem;
import app.novel.ad.model.SplashAdItem;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.main.feature.stage.listener.AppContext;
import app.novel.main.feature.stage.listener.BaseListener;
import app.media.scrollbar.FastScrollerDecoration;
import app.media.ui.TextUtil;
import app.novel.main.host.login.LoginOptions;
import app.novel.main.host.runtime.HostRuntime;
import app.novel.reader.NovelUtility;
import app.promo.model.BeanProduct;
import app.promo.model.ChapterInfo.BuyInfo;
import novel.task.BeanProductTask;
import novel.task.BuyPriceTask;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.TaskCallback;
import app.novel.discovery.ui.NovelLog;
import app.novel.reader.ui.NovelShelfImageLoader;
import app.novel.pay.PayStatistics;
import app.host.runtime.ServiceRegistry;
import app.novel.base.runtime.ActivityHolder;

import app.ui.toast.NoticeMaker;
import novel.shared.reader.download.view.list.status.CheckStatus;
import lib.novel.common.pay.model.PriceInfo;
import reader.manager.ReaderManager;
import lib.novel.common.stats.event.StatEvent;
import novel.pay.preview.PayPreviewPopup;

import lib.stats.tracker.click.ClickTracker;

import com.baidu.searchbox.discovery.novel.wrapper.NovelBaseWrapperActivity;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.loading.NovelBdShimmerViewWrapper;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Iterator;

public class NovelDownloadListActivity extends NovelBaseWrapperActivity implements View.OnClickListener, PayPreviewPopup.PayPreviewListener, BaseListener.StageInfo {
    /**
     * Intent extra key for the book id; startDownloadList writes it and onCreate reads it back
     * into mBookId.
     */
    private static final String KEY_BOOK_ID = "key_book_id";
    /**
     * Intent extra key for the page name; it is stored in mUbcPage and sent with every logged
     * event.
     */
    private static final String KEY_UBC_PAGE = "key_ubc_page";
    /**
     * Value of mDownloadMode while setMultiDownloadMode has not been called with true; it is the
     * default and is sent with every logged event.
     */
    private static final String MULTI_DOWNLOAD_MODE_0 = "multi_download_0";
    /**
     * Value of mDownloadMode after setMultiDownloadMode(true).
     */
    private static final String MULTI_DOWNLOAD_MODE_1 = "multi_download_1";
    /**
     * Written into the half-buy panel's pageSource each time showHalfBuyDialog opens it.
     */
    private static final String PAGE_SOURCE = "chapter_purchase";
    private static final String TAG = "NovelDownloadListActivity";
    /**
     * Static, so it outlives and is shared by every instance. In this file only
     * startDownloadListWithFlag and onPayFinished write it, and isNeedRefresh reads it.
     */
    public static boolean sRefreshOnResume = false;
    public DownloadListAdapter mAdapter;
    public TextView mBalanceText;
    public LinearLayout mBalanceContainer;
    public NovelBdShimmerViewWrapper mShimmerView;
    public View mRootView;
    /**
     * Used as the key for every NovelDownloadDataManager lookup and parsed to a long for the price
     * tasks; it stays null when the intent carries no extras.
     */
    public String mBookId;
    /**
     * Passed to the pay panel; its discount is copied from mPriceInfo before the discount panel
     * opens, and requestBeanProducts reads its needPayBeans.
     */
    public BuyInfo mBuyInfo;
    public TextView mCloseView;
    public TextView mCouponText;
    public ImageView mCouponArrow;
    public View mCoverView;
    public String mDownloadMode = MULTI_DOWNLOAD_MODE_0;
    public View mTitleDivider;
    public TextView mTitleView;
    public TextView mTipDownloadText;
    public View mSelectAllLayout;
    public TextView mSelectAllText;

    public ImageView mSelectAllImage;
    /**
     * Last group given to updateSelectState, which is the group the sticky header currently shows.
     */
    public DownloadGroup mSelectionState;
    public LinearLayout mVipArea;
    public NovelNetworkErrorView mNetworkErrorView;
    public LinearLayoutManager mLayoutManager;
    /**
     * Last non-null price result applied by applyPriceInfo; the coupon click reads its
     * detail.discount.
     */
    public PriceInfo mPriceInfo;
    /**
     * Created on first use by the coupon click or showHalfBuyDialog and reused after that.
     */
    public PayPreviewPopup mPayDialog;
    public TextView mDeclarationText;
    public TextView mNeedPayText;
    public TextView mPriceText;

    public View mNightMask;
    /**
     * Set when the half-buy panel opens. onResume then calls buyChapters and clears it, and
     * applyPriceInfo clears it after showing the recharge toast when the balance is short.
     */
    public boolean mPendingBuy;
    public RecyclerView mRecyclerView;
    public String mUbcPage;
    public TextView mVipBannerButton;
    public TextView mVipBannerText;
    public RelativeLayout mVipBannerLayout;
    /**
     * Joined chapter string of the last price request; refreshChapterPrice skips a new request
     * when the selection joins to the same string.
     */
    public String mLastCids;
    /**
     * Select-all state for the top bar, cycled by onSelectAllClick and drawn by
     * updateSelectAllIcon.
     */
    public CheckStatus mCheckStatus = CheckStatus.STATUS_NO_CHECK;
    public TextView mSelectedChapterText;
    public TextView mSubmitButton;
    public TextView mTitleContent;
    /**
     * Adapter position that updateHeaderPosition last took as the first visible row.
     */
    public int mCurrentPosition;
    public View mIntervalDivider;
    public ImageView mLeftIcon;
    public ImageView mRightIcon;
    public ViewGroup mHeaderItem;
    /**
     * Compared with the top of the next group's row so the sticky header is pushed up as that row
     * reaches it.
     */
    public float mHeaderHeight;
    public View mTopTip;
    public TextView mTopTipText;
    /**
     * Makes setVipVisible log the VIP-area show event at most once for each activity instance.
     */
    public boolean mVipShown = false;
    public FastScrollerDecoration mScrollBar;
    /**
     * One-shot flag set by formatPriceText for a completed book; applyPriceInfo reads it right
     * after formatting to hide the need-pay line, then clears it.
     */
    public boolean mHideNeedPay = false;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * The sheet slides in from the bottom, holds while covered, and slides back out to the bottom;
     * onCreate calls this before setContentView.
     */
    public final void initTransition() {
        setPendingTransition(R.anim.novel_styles_slide_in_from_bottom, R.anim.novel_styles_hold, R.anim.novel_styles_hold, R.anim.novel_styles_slide_out_to_bottom);
    }


    /**
     * When offline it shows a toast and returns before launching, so the flag keeps its old value.
     * Otherwise the flag is written after startDownloadList returns, even when that call returned
     * early on a null context or an empty book id.
     */
    public static void startDownloadListWithFlag(Context context, String bookId, String ubcPage, boolean onResume) {
        if (!NetworkUtils.isNetworkAvailable()) {
            NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        startDownloadList(context, bookId, ubcPage);
        sRefreshOnResume = onResume;
    }

    /**
     * A null context or an empty book id returns silently; an offline network shows a toast
     * instead of opening the screen.
     */
    public static void startDownloadList(Context context, final String bookId, final String ubcPage) {

        if (context == null || TextUtils.isEmpty(bookId)) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        HostRuntime.obtain();
        AccountService.obtain();
        new LoginOptions();
        HostRuntime.obtain();
        new StatEvent("login", "native", "novel_download");
        // Opens the list with the extras onCreate reads.
        Intent intent = new Intent(context, NovelDownloadListActivity.class);
        intent.putExtra(KEY_BOOK_ID, bookId);
        intent.putExtra(KEY_UBC_PAGE, ubcPage);
        // Android needs FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that is
        // not an Activity, such as an application or service context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransition();
        setContentView(R.layout.novel_download_list_activity);
        setEnableSliding(true);
        Intent intent = getIntent();
        // Missing extras leave mBookId and mUbcPage null; later lookups and parseLongSafely then
        // receive null.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                this.mBookId = bundle.getString(KEY_BOOK_ID);
                this.mUbcPage = bundle.getString(KEY_UBC_PAGE);
            }
        }
        // Each creation starts with an empty BuyInfo and no pending purchase.
        this.mBuyInfo = new BuyInfo();
        this.mPendingBuy = false;
        // The footer views must exist before refreshChapterPrice and updateSelectedCount below
        // write into them, and initViews must build mAdapter before getSelectedItems is read.
        initVipViews();
        initViews();
        // Four bus subscriptions, each keyed by an event class and handled by a helper that holds
        // this activity; onDestroy removes them with unregisterBus.
        NovelShelfUtil.requestBus(this, ImageAdItem.class, new DownloadFinishEventHandler(this));
        NovelShelfUtil.requestBus(this, SlotAdItem.class, new DownloadProcessEventHandler(this));
        NovelShelfUtil.requestBus(this, AbstractAdItem.class, new VipOpenEventHandler(this));
        NovelShelfUtil.requestBus(this, SplashAdItem.class, new DownloadRefreshHandler(this));
        AppContext.stageListeners.add(this, this);
        // The selection seeds the first price request. A null or empty list makes
        // refreshChapterPrice send "0" as the chapter string, and the count shows 0.
        ArrayList<DownloadItem> downloadItems = this.mAdapter.getSelectedItems();
        refreshChapterPrice(downloadItems);
        updateSelectedCount(downloadItems != null ? downloadItems.size() : 0);
        // Switched on for as long as this screen lives and switched back off in onDestroy.
        NovelDownloadDataManager.offlineMode = true;
        NovelShelfUtil.logEvent1022("novel", "show", this.mUbcPage, this.mDownloadMode, "page", this.mBookId, null, null);
        NovelLog.logDebug("qrs oncreate = " + System.currentTimeMillis());
    }

    public final void initVipViews() {
        this.mVipArea = (LinearLayout) findViewById(R.id.novel_bottom_vip_area);
        // The VIP footer starts hidden; setVipVisible shows it.
        this.mVipArea.setVisibility(View.GONE);
        this.mVipBannerLayout = (RelativeLayout) findViewById(R.id.novel_bottom_vip_banner_layout);
        ImageView vipBannerIcon = (ImageView) findViewById(R.id.novel_bottom_vip_banner_icon);
        this.mVipBannerText = (TextView) findViewById(R.id.novel_bottom_vip_banner_text);
        this.mVipBannerButton = (TextView) findViewById(R.id.novel_bottom_vip_banner_button);
        // The banner button, banner layout, coupon text, coupon arrow, submit button and tip row
        // all share this activity's onClick, which tells them apart by view id.
        this.mVipBannerButton.setOnClickListener(this);
        this.mVipBannerLayout.setOnClickListener(this);
        this.mNightMask = findViewById(R.id.novel_bottom_vip_banner_night_mask);
        this.mSelectedChapterText = (TextView) findViewById(R.id.novel_vip_selected_chapter);
        this.mPriceText = (TextView) findViewById(R.id.novel_vip_price);
        this.mCouponText = (TextView) findViewById(R.id.novel_vip_price_coupon);
        this.mCouponText.setOnClickListener(this);
        this.mCouponArrow = (ImageView) findViewById(R.id.novel_vip_coupon_detail_arrow);
        this.mCouponArrow.setOnClickListener(this);
        this.mBalanceContainer = (LinearLayout) findViewById(R.id.novel_vip_balance_container);
        this.mBalanceText = (TextView) findViewById(R.id.novel_vip_balance);
        this.mNeedPayText = (TextView) findViewById(R.id.novel_vip_need_pay);
        this.mSubmitButton = (TextView) findViewById(R.id.novel_vip_submit);
        this.mSubmitButton.setOnClickListener(this);
        LinearLayout vipTip = (LinearLayout) findViewById(R.id.novel_vip_tip);
        vipTip.setOnClickListener(this);
        this.mTipDownloadText = (TextView) findViewById(R.id.novel_vip_tip_download);
        this.mDeclarationText = (TextView) findViewById(R.id.novel_vip_tip_declaration);
        NovelShelfImageLoader loader = new NovelShelfImageLoader();
        // Loads the named background image into the banner layout.
        loader.loadShelfImage(this, getResources(), this.mVipBannerLayout, "novel_download_chapters_vip_bg");
    }

    /**
     * Returns early while finishing. The balance container becomes visible before the null check,
     * so a null result still shows it but leaves the old texts in place.
     */
    public final void applyPriceInfo(PriceInfo priceInfo) {
        if (isFinishing()) {
            return;
        }
        if (this.mBalanceContainer != null) {
            this.mBalanceContainer.setVisibility(View.VISIBLE);
        }
        if (priceInfo == null) {
            return;
        }
        this.mPriceInfo = priceInfo;
        if (this.mPriceText != null && priceInfo.detail != null) {
            // The coupon text and its arrow are shown only when the price detail carries a
            // discount.
            this.mCouponText.setVisibility(priceInfo.detail.discount != null ? View.VISIBLE : View.GONE);
            this.mCouponArrow.setVisibility(this.mPriceInfo.detail.discount != null ? View.VISIBLE : View.GONE);
            // formatPriceText must run before the need-pay check because it sets mHideNeedPay,
            // which that check reads.
            String priceText = formatPriceText(priceInfo.detail.price);
            this.mPriceText.setText(priceText);
            // Example: balance 30 and price 50 show a difference of 20. For a completed book the
            // label reads 0 while detail.price is still 50, and mHideNeedPay hides this line
            // again.
            if (this.mNeedPayText != null && priceInfo.balance < priceInfo.detail.price) {
                String needPayText = String.format(getString(R.string.novel_download_list_vip_pay_diff), Integer.valueOf(priceInfo.detail.price - priceInfo.balance));
                this.mNeedPayText.setVisibility(View.VISIBLE);
                this.mNeedPayText.setText(needPayText);
                // A purchase that is still pending and finds the balance short turns into a
                // recharge toast, and is then dropped.
                if (this.mPendingBuy) {
                    NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_charge).show(false);
                    this.mPendingBuy = false;
                }
                if (this.mHideNeedPay) {
                    this.mNeedPayText.setVisibility(View.GONE);
                    this.mHideNeedPay = false;
                }
            } else if (this.mNeedPayText != null) {
                this.mNeedPayText.setVisibility(View.GONE);
            }
        } else {
            // Without a price detail the default price label is shown and the need-pay line,
            // coupon text and arrow are hidden.
            if (this.mPriceText != null) {
                this.mPriceText.setText(getResources().getString(R.string.novel_download_list_vip_price_default));
            }
            this.mNeedPayText.setVisibility(View.GONE);
            this.mCouponText.setVisibility(View.GONE);
            this.mCouponArrow.setVisibility(View.GONE);
        }
        if (this.mBalanceText != null) {
            // The balance line is refreshed whenever priceInfo is non-null, whether or not a
            // detail came with it.
            String balance = String.format(getString(R.string.novel_download_list_vip_balance), Integer.valueOf(priceInfo.balance));
            this.mBalanceText.setText(balance);
        }
    }

    /**
     * Resets mHideNeedPay, then looks for the first selected item whose settingFlag is 3 or 10 and
     * returns at once. If the book's downloaded flag is set it returns the VIP coupon string,
     * otherwise the other coupon string, both holding the price. With no such item, a completed
     * book returns the price string with 0, hides the coupon views and sets mHideNeedPay. Any
     * other book gets the plain price string. Example: price 120 with flags [0, 3] returns the
     * coupon string holding 120.
     */
    public final String formatPriceText(int price) {
        this.mHideNeedPay = false;
        boolean isVip = NovelDownloadDataManager.getBookDownloadedFlag(this.mBookId);
        if (this.mAdapter != null && this.mAdapter.getSelectedItems() != null) {
            for (DownloadItem item : this.mAdapter.getSelectedItems()) {
                // Items with any other settingFlag are skipped here and do not affect which string
                // is returned.
                if (item.settingFlag != 3 && item.settingFlag != 10) {
                    continue;
                }
                if (isVip) {
                    return String.format(getString(R.string.novel_download_list_vip_coupon_vip_price), Integer.valueOf(price));
                }
                return String.format(getString(R.string.novel_download_list_vip_coupon_baidu_price), Integer.valueOf(price));
            }
        }
        if (NovelDownloadDataManager.isBookCompleted(this.mBookId)) {
            this.mCouponText.setVisibility(View.GONE);
            this.mCouponArrow.setVisibility(View.GONE);
            this.mHideNeedPay = true;
            return String.format(getString(R.string.novel_download_list_vip_price), 0);
        }
        return String.format(getString(R.string.novel_download_list_vip_price), Integer.valueOf(price));
    }

    public String getBookId() {
        return this.mBookId;
    }

    public String getUbcPage() {
        return this.mUbcPage;
    }

    public final void buyChapters() {
        if (isFinishing()) {
            return;
        }
        // parseLongSafely turns the string id into the numeric id the price task needs.
        long bookId = NovelUtility.parseLongSafely(this.mBookId);
        if (!NetworkUtils.isNetworkAvailable()) {
            NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        ArrayList<DownloadItem> downloadItems = this.mAdapter.getSelectedItems();
        String cids = "";
        // Only items with settingFlag 3 are bought; titles are joined with "|", so "12" and "13"
        // give "12|13" after the trailing separator is cut.
        for (DownloadItem item : downloadItems) {
            if (item.settingFlag == 3) {
                cids = cids + item.title + "|";
            }
        }
        if (!TextUtils.isEmpty(cids)) {
            cids = cids.substring(0, cids.length() - 1);
        }
        // No chapter with settingFlag 3 in the selection means nothing is bought; the method only
        // logs and returns.
        if (TextUtils.isEmpty(cids)) {
            NovelLog.logDebugWithTag(TAG, "buyChapters failed cids null");
            return;
        }
        // The chapter count sent with the request is the number of joined parts, so "12|13" sends
        // 2; refreshChapterPrice sends 0 in the same slot.
        String[] splArray = cids.split("\\|");
        int length = splArray.length;
        BuyPriceTask priceTask = new BuyPriceTask(bookId, cids, "reader", 1, length);
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(final Object output) {
                final PriceInfo priceInfo = (PriceInfo) output;
                // The result is handed to RefreshDownloadRunnable through runAsync instead of touching
                // views inside the callback.
                NovelShelfUtil.runAsync(new RefreshDownloadRunnable(NovelDownloadListActivity.this, priceInfo));
            }

            @Override
            public void onEmpty() {
                // An empty answer posts the network-error toast helper.
                NovelShelfUtil.runAsync(new NetworkErrorToastForC(NovelDownloadListActivity.this));
            }
        };
        // The callback must be assigned before requestAd starts the request.
        priceTask.callback = callback;
        priceTask.requestAd();
    }

    /**
     * Joins the titles of every given item, with no flag filter, using "|"; a null or empty list
     * becomes "0". A new request goes out only when this book is not the one currently
     * downloading, the join is non-empty, and it differs from mLastCids. Example: picking A and B
     * and then the same two again sends one request.
     */
    public final void refreshChapterPrice(ArrayList<DownloadItem> downloadItems) {
        String cids;
        long bookId = NovelUtility.parseLongSafely(this.mBookId);
        if (downloadItems == null || downloadItems.size() == 0) {
            cids = "0";
        } else {
            cids = "";
            Iterator<DownloadItem> it = downloadItems.iterator();
            while (it.hasNext()) {
                DownloadItem item = it.next();
                cids = cids + item.title + "|";
            }
            if (!TextUtils.isEmpty(cids)) {
                cids = cids.substring(0, cids.length() - 1);
            }
        }
        // While this book is the one being downloaded, the footer shows progress instead, so no
        // price is requested.
        if (NovelDownloadDataManager.isCurrentBook(this.mBookId)) {
            return;
        }
        if (TextUtils.isEmpty(cids)) {
            return;
        }
        if (TextUtils.equals(this.mLastCids, cids)) {
            return;
        }
        // The loading texts are shown before the request, and mLastCids is written before any
        // answer, so an unanswered selection is not sent again until it changes.
        showPriceLoading(downloadItems);
        this.mLastCids = cids;
        BuyPriceTask priceTask = new BuyPriceTask(bookId, cids, "reader", 1, 0);
        TaskCallback callback = new TaskCallback() {
            @Override
            public void onSuccess(final Object output) {
                final PriceInfo priceInfo = (PriceInfo) output;
                // The answer is posted together with the item list it was requested for.
                NovelShelfUtil.runAsync(new DownloadInfoUpdater(NovelDownloadListActivity.this, downloadItems, priceInfo));
            }

            @Override
            public void onEmpty() {
                // An empty answer posts the network-error toast helper.
                NovelShelfUtil.runAsync(new NetworkErrorToastForB(NovelDownloadListActivity.this));
            }
        };
        priceTask.callback = callback;
        priceTask.requestAd();
    }

    /**
     * Any item with settingFlag 3 or 10 makes the selection paid, and the loop stops at the first
     * one. The price label then shows the free, VIP or other loading text. The balance line shows
     * its default text and the submit button shows its loading text, which matches no branch in
     * onSubmitClick, so taps do nothing until new text arrives.
     */
    public final void showPriceLoading(ArrayList<DownloadItem> downloadItems) {
        boolean isVip = NovelDownloadDataManager.getBookDownloadedFlag(this.mBookId);
        boolean isFree = true;
        if (downloadItems != null) {
            Iterator<DownloadItem> it = downloadItems.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DownloadItem item = it.next();
                if (item.settingFlag == 3) {
                    isFree = false;
                    break;
                } else if (item.settingFlag == 10) {
                    isFree = false;
                    break;
                }
            }
        }
        if (this.mPriceText != null) {
            this.mPriceText.setText(isFree ? getResources().getString(R.string.novel_download_list_vip_coupon_free_loading) : isVip ? getResources().getString(R.string.novel_download_list_vip_coupon_vip_loading) : getResources().getString(R.string.novel_download_list_vip_coupon_baidu_loading));
        }
        if (this.mBalanceContainer != null) {
            this.mBalanceContainer.setVisibility(View.VISIBLE);
        }
        if (this.mBalanceText != null) {
            this.mBalanceText.setText(getResources().getString(R.string.novel_download_list_vip_balance_default));
        }
        if (this.mSubmitButton != null) {
            this.mSubmitButton.setText(getResources().getString(R.string.novel_download_list_vip_btn_loading));
            this.mSubmitButton.setBackgroundResource(ServiceRegistry.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        }
    }


    public final void initViews() {
        this.mShimmerView = (NovelBdShimmerViewWrapper) findViewById(R.id.novel_download_shimmer_view);
        // The shimmer placeholder is shown while the list loads; the retry handler below shows it
        // again.
        this.mShimmerView.setType(1);
        setShimmerVisible(true);
        this.mNetworkErrorView = (NovelNetworkErrorView) findViewById(R.id.novel_download_network_error_view);
        this.mCoverView = findViewById(R.id.novel_download_list_cover_view);
        this.mTopTipText = (TextView) findViewById(R.id.novel_top_tip_tv);
        this.mTopTip = findViewById(R.id.novel_top_tip);
        this.mHeaderItem = (ViewGroup) findViewById(R.id.novel_download_header_item);
        this.mLeftIcon = (ImageView) findViewById(R.id.left_icon);
        this.mTitleContent = (TextView) findViewById(R.id.title_content);
        this.mRightIcon = (ImageView) findViewById(R.id.right_icon);
        this.mIntervalDivider = findViewById(R.id.novel_download_interval_cell__dividing_line);
        this.mCloseView = (TextView) findViewById(R.id.novel_top_title_close);
        this.mSelectAllImage = (ImageView) findViewById(R.id.novel_top_title_all_select_im);
        this.mSelectAllLayout = findViewById(R.id.novel_top_title_all_select_ll);
        this.mTitleView = (TextView) findViewById(R.id.novel_top_title_title);
        this.mSelectAllText = (TextView) findViewById(R.id.novel_top_title_all_select_tv);
        this.mTitleDivider = findViewById(R.id.novel_top_title_bottom_divide);
        this.mRootView = findViewById(R.id.novel_download_list_root);
        FrameLayout downloadListLayout = (FrameLayout) findViewById(R.id.novel_top_download_list_layout);
        this.mRecyclerView = (RecyclerView) findViewById(R.id.novel_top_download_list_area);
        // The scrollbar thumb follows the current night mode, with a line drawable as track, at 14
        // dp and 38 dp. applyTheme swaps the thumb when the mode changes.
        this.mScrollBar = new FastScrollerDecoration(this.mRecyclerView, NovelAdUtils.getDrawableById(ServiceRegistry.isNightMode() ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable), NovelAdUtils.getDrawableById(R.drawable.novel_download_scrollbar_line_drawable), TextUtil.dpToPx(this, 14.0f), TextUtil.dpToPx(this, 38.0f));
        this.mScrollBar.horizontalPadding = TextUtil.dpToPx(this, 6.0f);
        // Invalidating the list makes the decoration redraw with the new padding.
        this.mScrollBar.recyclerView.invalidate();
        this.mLayoutManager = new LinearLayoutManager(this);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        // The adapter is attached before loadSearchResult. callback is assigned only after that call.
        this.mAdapter = new DownloadListAdapter(this, this.mRecyclerView);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mAdapter.loadSearchResult(this.mBookId);
        this.mAdapter.callback = new DownloadListCallbackAdapter(this);
        this.mRecyclerView.addOnScrollListener(new DownloadListScrollListener(this));
        this.mCloseView.setOnClickListener(new CloseClickListener(this));
        if (this.mSelectAllLayout != null) {
            // The select-all row may be absent from the layout, so its listener is set only when
            // it exists.
            this.mSelectAllLayout.setOnClickListener(new ReloadDownloadsClickListener(this));
        }
        this.mLeftIcon.setOnClickListener(new DownloadSelectClickListener(this));
        this.mHeaderItem.setOnClickListener(new ToggleDownloadClickListener(this));
        this.mNetworkErrorView.setTextButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.trackClick(view);
                // Retry does nothing once the screen is finishing; otherwise it swaps the error
                // view for the shimmer and reloads the chapter list for the same book.
                if (NovelDownloadListActivity.this.mAdapter != null && !NovelDownloadListActivity.this.isFinishing()) {
                    NovelDownloadListActivity.this.setNetworkErrorVisible(false);
                    NovelDownloadListActivity.this.setShimmerVisible(true);
                    NovelDownloadListActivity.this.mAdapter.loadSearchResult(NovelDownloadListActivity.this.mBookId);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // The click is dropped when NovelAdUtils.isThrottled(500L) reports true.
        if (NovelAdUtils.isThrottled(500L)) {
            return;
        }
        // The coupon text and its arrow fall through to the discount panel below. Every other id
        // is handled in this block and returns before that code.
        if (v.getId() != R.id.novel_vip_price_coupon && v.getId() != R.id.novel_vip_coupon_detail_arrow) {
            if (v.getId() == R.id.novel_bottom_vip_banner_button || v.getId() == R.id.novel_bottom_vip_banner_layout) {
                CachedResponse data = NovelDownloadDataManager.getBookInfo(this.mBookId);
                // A book info with status 1 counts as VIP, which chooses between the two VIP-open
                // event names.
                boolean isVip = data != null && data.status == 1;
                NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, isVip ? "open_viphalf_1" : "open_viphalf_0", this.mBookId, null, null);
            }
            if (v.getId() == R.id.novel_vip_submit) {
                onSubmitClick();
            }
            if (v.getId() == R.id.novel_vip_tip) {
                if (this.mAdapter != null) {
                    CachedResponse data2 = this.mAdapter.searchResult;
                    String lastModified = data2 != null ? data2.lastModified : "";
                    // The tip click stores the search result's lastModified value and logs only
                    // when that value is non-empty; otherwise nothing happens.
                    if (!TextUtils.isEmpty(lastModified)) {
                        NovelAdUtils.storeSetting(this.mAdapter.searchResult != null ? this.mAdapter.searchResult.lastModified : "");
                        NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, "multidownload_explain", this.mBookId, null, null);
                        return;
                    }
                    return;
                }
                return;
            }
            return;
        }
        // Any popup the reader manager shows is dismissed before the pay panel opens.
        if (ReaderManager.getInstance(this).isBookmarked()) {
            ReaderManager.getInstance(this).dismissPopup();
        }
        if (this.mPayDialog == null) {
            this.mPayDialog = new PayPreviewPopup(this, (ViewGroup) this.mRootView, this);
            this.mPayDialog.popupWindow.setClippingEnabled(false);
        }
        // The discount panel needs a loaded price detail; without one only the statistic below is
        // reported.
        if (this.mPriceInfo != null && this.mPriceInfo.detail != null) {
            this.mBuyInfo.discount = this.mPriceInfo.detail.discount;
            this.mPayDialog.showPanel(PayPreviewPopup.PayPanelType.DISCOUNT, this.mBuyInfo);
            this.mPayDialog.restoreDiscountClose();
        }
        PayStatistics.reportBuyYhPage("click");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The theme is applied again on each resume, so a night mode change made elsewhere takes
        // effect here.
        onNightModeChanged(ServiceRegistry.isNightMode());
        // A purchase started through the half-buy panel resumes here, presumably after recharging,
        // and is then cleared so it runs only once.
        if (this.mPendingBuy && this.mAdapter != null) {
            buyChapters();
            this.mPendingBuy = false;
        }
        // While this book is downloading, the touch-eating cover blocks the list, the count shows
        // 0, progress replaces the price, and the button offers to continue.
        if (NovelDownloadDataManager.isCurrentBook(this.mBookId)) {
            setCoverVisibility(View.VISIBLE);
            updateSelectedCount(0);
            if (this.mAdapter != null && !isFinishing()) {
                // Progress is written only when it is between 1 and 100; see
                // updateDownloadProgress.
                int progress = NovelDownloadDataManager.getDownloadProgress();
                updateDownloadProgress(progress);
            }
            showContinueDownload();
            return;
        }
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate: bus subscriptions, the offline flag and the stage listener, and clears
        // the manager's task list and listener.
        NovelShelfUtil.unregisterBus(this);
        NovelDownloadDataManager.clearTaskList();
        NovelDownloadDataManager.offlineMode = false;
        NovelDownloadDataManager.listener = null;
        AppContext.stageListeners.remove(this, this);
    }

    public void updatePriceInfo(final ArrayList<DownloadItem> downloadItems, final PriceInfo priceInfo) {
        if (this.mSubmitButton != null) {
            // The manager chooses the button text from the items, the book and the price.
            String buttonText = NovelDownloadDataManager.getVipButtonText(getApplicationContext(), downloadItems, getBookId(), priceInfo);
            // reportButtonShow runs before setText because it logs only when the new text differs
            // from the text still on the button.
            reportButtonShow(buttonText);
            if (!TextUtils.isEmpty(buttonText)) {
                this.mSubmitButton.setText(buttonText);
                // The no-chapters text gets a grey fill (GC60) on the day shape, or the night
                // drawable in night mode; every other text gets the normal button background.
                if (TextUtils.equals(buttonText, getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    Drawable d = NovelAdUtils.getDrawableById(R.drawable.novel_download_list_button_default_bg_day);
                    ((GradientDrawable) d).setColor(NovelAdUtils.getColorById(R.color.GC60));
                    this.mSubmitButton.setBackground(ServiceRegistry.isNightMode() ? NovelAdUtils.getDrawableById(R.drawable.novel_download_list_button_default_bg_night) : d);
                } else {
                    this.mSubmitButton.setBackgroundResource(ServiceRegistry.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
                }
            }
        }
    }

    public boolean isNeedRefresh() {
        return sRefreshOnResume;
    }

    public void setCheckStatus(CheckStatus checkStatus) {
        this.mCheckStatus = checkStatus;
        // Storing the state without redrawing would leave the top icon stale.
        updateSelectAllIcon();
    }

    /**
     * View.post runs each change on the UI thread, so callers need not be on it. An empty text
     * hides the banner and leaves the old text, and isFinish hides only the button.
     */
    public void showBanner(final String text, final boolean isFinish) {
        if (this.mVipBannerLayout != null) {
            this.mBalanceContainer.post(new Runnable() {
                @Override
                public void run() {
                    NovelDownloadListActivity.this.mVipBannerLayout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
                }
            });
        }
        if (this.mVipBannerText != null && !TextUtils.isEmpty(text)) {
            this.mVipBannerText.post(new Runnable() {
                @Override
                public void run() {
                    NovelDownloadListActivity.this.mVipBannerText.setText(text);
                }
            });
        }
        if (this.mVipBannerButton != null) {
            this.mVipBannerButton.post(new Runnable() {
                @Override
                public void run() {
                    NovelDownloadListActivity.this.mVipBannerButton.setVisibility(isFinish ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    public void setVipVisible(boolean visible, boolean vip) {
        if (this.mVipArea != null) {
            this.mVipArea.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // The show event is logged only on the first visible call; later calls just toggle
        // visibility.
        if (visible && !this.mVipShown) {
            this.mVipShown = true;
            NovelShelfUtil.logEvent1022("novel", "show", this.mUbcPage, this.mDownloadMode, vip ? "open_viphalf_1" : "open_viphalf_0", this.mBookId, null, null);
        }
    }

    public void setNetworkErrorVisible(final boolean visible) {
        // Like other view updates here, the change is posted through NovelShelfUtil.runAsync
        // rather than applied in place.
        NovelShelfUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                if (NovelDownloadListActivity.this.mNetworkErrorView != null) {
                    NovelDownloadListActivity.this.mNetworkErrorView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void setShimmerVisible(final boolean visible) {
        // Starting or stopping the shimmer animation goes with showing or hiding it.
        NovelShelfUtil.runAsync(new Runnable() {
            @Override
            public void run() {
                if (NovelDownloadListActivity.this.mShimmerView != null) {
                    if (visible) {
                        NovelDownloadListActivity.this.mShimmerView.startShimmer();
                    } else {
                        NovelDownloadListActivity.this.mShimmerView.stopShimmer();
                    }
                    NovelDownloadListActivity.this.mShimmerView.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    public void onChaptersChanged(ArrayList<DownloadItem> chapters) {
        // A null list counts as 0 chapters and still goes on to refreshChapterPrice, which then
        // requests with "0".
        int cnt = chapters == null ? 0 : chapters.size();
        updateSelectedCount(cnt);
        refreshChapterPrice(chapters);
    }

    public void updateDownloadProgress(int downloadProgress) {
        // Values of 0 or below, or above 100, change nothing and leave the previous price label;
        // 45 shows the formatted text followed by "%", and the coupon and balance views are
        // hidden.
        if (downloadProgress > 0 && downloadProgress <= 100) {
            String progressText = String.format(getString(R.string.novel_download_list_process), Integer.valueOf(downloadProgress));
            this.mPriceText.setText(progressText + "%");
            this.mCouponText.setVisibility(View.GONE);
            this.mCouponArrow.setVisibility(View.GONE);
            this.mBalanceContainer.setVisibility(View.GONE);
        }
    }

    public void setCoverVisibility(int visibility) {
        if (this.mCoverView != null) {
            this.mCoverView.setVisibility(visibility);
        }
    }

    public final void updateSelectedCount(int chapters) {
        if (this.mSelectedChapterText != null) {
            String selectedText = String.format(getString(R.string.novel_download_list_vip_chapters_select), Integer.valueOf(chapters));
            this.mSelectedChapterText.setText(selectedText);
        }
    }

    public void updateTopTip(String topTip) {
        // An empty tip hides the bar; a non-empty tip shows it and hides the title divider, which
        // nothing here shows again.
        if (TextUtils.isEmpty(topTip)) {
            this.mTopTip.setVisibility(View.GONE);
            return;
        }
        this.mTopTip.setVisibility(View.VISIBLE);
        this.mTopTipText.setText(topTip);
        this.mTitleDivider.setVisibility(View.GONE);
    }

    /**
     * Nothing happens once everything is downloaded or the screen is finishing. Partly checked
     * goes to checked, except when the adapter's result flag is not set and the book info is
     * fresh, which goes to unchecked. Checked goes to unchecked, and any other state goes to
     * checked. Example: partly checked with a fresh book info and no result flag ends unchecked
     * and logs "delete_all".
     */
    public void onSelectAllClick(boolean isClick, boolean callback) {
        if (this.mCheckStatus == CheckStatus.STATUS_DOWNLOADED) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        String action = "select_all";
        if (this.mCheckStatus == CheckStatus.STATUS_PART_CHECK) {
            this.mCheckStatus = CheckStatus.STATUS_YES_CHECK;
            if (this.mAdapter != null && !this.mAdapter.isResultFlagSet()) {
                CachedResponse data = NovelDownloadDataManager.getBookInfo(this.mBookId);
                if (data != null && data.fresh) {
                    this.mCheckStatus = CheckStatus.STATUS_NO_CHECK;
                    action = "delete_all";
                }
            }
        } else if (this.mCheckStatus == CheckStatus.STATUS_YES_CHECK) {
            this.mCheckStatus = CheckStatus.STATUS_NO_CHECK;
            action = "delete_all";
        } else {
            this.mCheckStatus = CheckStatus.STATUS_YES_CHECK;
        }
        // Only real taps are logged; calls with isClick false change state quietly.
        if (isClick) {
            NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, action, this.mBookId, null, null);
        }
        if (this.mAdapter != null) {
            // The adapter applies the new state to every row; callback is passed through to it
            // unchanged.
            this.mAdapter.setAllStatus(this.mCheckStatus, callback);
        }
        updateSelectAllIcon();
        if (this.mAdapter != null && !isFinishing()) {
            // Collects the checked items after the bulk change, unless the screen is finishing.
            this.mAdapter.collectCheckedItems();
        }
    }

    /**
     * Each of the five check states has its own icon; another value leaves the icon unchanged.
     */
    public void updateSelectAllIcon() {
        if (this.mSelectAllImage == null) {
            return;
        }
        if (this.mCheckStatus == CheckStatus.STATUS_DOWNLOADED) {
            this.mSelectAllImage.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_downloaded));
        } else if (this.mCheckStatus == CheckStatus.STATUS_CANT_NOT_CHECK) {
            this.mSelectAllImage.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_cant_not_select));
        } else if (this.mCheckStatus == CheckStatus.STATUS_YES_CHECK) {
            this.mSelectAllImage.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_select));
        } else if (this.mCheckStatus == CheckStatus.STATUS_NO_CHECK) {
            this.mSelectAllImage.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_not_select));
        } else if (this.mCheckStatus == CheckStatus.STATUS_PART_CHECK) {
            this.mSelectAllImage.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_part_select));
        }
    }

    /**
     * Keeps a sticky group header over the list. If the row after the top one is a group and its
     * top is above the header's bottom, the header is shifted up by the overlap. Example: height
     * 48 and next top 30 give setY(-18). When the first visible row changes, the offset resets to
     * 0. Position 0 hides the header, and a collapsed top group hides it and stops.
     */
    public void updateHeaderPosition() {
        if (isFinishing()) {
            return;
        }
        DownloadEntry group = this.mAdapter.getItemOrNull(this.mCurrentPosition + 1);
        if (group instanceof DownloadGroup) {
            DownloadGroup downloadGroup1 = (DownloadGroup) group;
            if (downloadGroup1 == null) {
                return;
            }
            // A null view means the next row is not laid out, and the current offset is kept.
            View nextHeaderView = this.mLayoutManager.findViewByPosition(this.mCurrentPosition + 1);
            if (nextHeaderView != null) {
                if (this.mHeaderHeight <= nextHeaderView.getTop()) {
                    this.mHeaderItem.setY(0.0f);
                } else if (this.mHeaderHeight > nextHeaderView.getTop()) {
                    this.mHeaderItem.setY(-(this.mHeaderHeight - nextHeaderView.getTop()));
                }
            }
        } else {
            this.mHeaderItem.setY(0.0f);
        }
        if (this.mCurrentPosition != this.mLayoutManager.findFirstVisibleItemPosition()) {
            this.mCurrentPosition = this.mLayoutManager.findFirstVisibleItemPosition();
            this.mHeaderItem.setY(0.0f);
        }
        // At position 0 the header is hidden, and nothing more is
        // updated.
        this.mHeaderItem.setVisibility(this.mCurrentPosition == 0 ? View.GONE : View.VISIBLE);
        if (this.mCurrentPosition == 0) {
            return;
        }
        DownloadEntry topGroup = this.mAdapter.getItemOrNull(this.mCurrentPosition);
        if (topGroup != null && (topGroup instanceof DownloadGroup)) {
            DownloadGroup downloadGroup2 = (DownloadGroup) topGroup;
            this.mHeaderItem.setVisibility(downloadGroup2.expanded ? View.VISIBLE : View.GONE);
            if (!downloadGroup2.expanded) {
                return;
            }
        }
        // A chapter row takes its owning group; a chapter row without a group leaves the header
        // unchanged.
        DownloadEntry visibleItem = this.mAdapter.getItemOrNull(this.mCurrentPosition);
        DownloadGroup item = null;
        if (visibleItem instanceof DownloadGroup) {
            item = (DownloadGroup) visibleItem;
        } else if (visibleItem instanceof DownloadItem) {
            item = ((DownloadItem) visibleItem).group;
            if (item == null) {
                return;
            }
        }
        if (item != null) {
            updateSelectState(item);
        }
    }

    /**
     * Since onSubmitClick matches on the button text, setting the continue text makes the next tap
     * close the screen. The show event is logged each time.
     */
    public final void showContinueDownload() {
        String text;
        if (this.mSubmitButton != null && !TextUtils.isEmpty(text = getResources().getString(R.string.novel_download_list_vip_btn_continue_download))) {
            this.mSubmitButton.setText(text);
            this.mSubmitButton.setBackgroundResource(ServiceRegistry.isNightMode() ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
            NovelShelfUtil.logEvent1022("novel", "show", this.mUbcPage, this.mDownloadMode, "getback_download", this.mBookId, null, null);
        }
    }

    /**
     * Stores the group, then draws its check state on the left icon and its expanded state on the
     * right icon. The title uses the first and last chapters' 1-based positions: positions 0 and
     * 49 give a range of 1 to 50, and equal positions give a single chapter title.
     */
    public void updateSelectState(DownloadGroup groupStatus) {
        DownloadItem start;
        DownloadItem end;
        if (groupStatus == null) {
            return;
        }
        this.mSelectionState = groupStatus;
        if (groupStatus.status == CheckStatus.STATUS_YES_CHECK) {
            this.mLeftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_select));
        } else if (groupStatus.status == CheckStatus.STATUS_NO_CHECK) {
            this.mLeftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_not_select));
        } else if (groupStatus.status == CheckStatus.STATUS_PART_CHECK) {
            this.mLeftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_part_select));
        } else if (groupStatus.status == CheckStatus.STATUS_DOWNLOADED) {
            this.mLeftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_all_downloaded));
        } else if (groupStatus.status == CheckStatus.STATUS_CANT_NOT_CHECK) {
            this.mLeftIcon.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_download_chapters_cant_not_select));
        }
        this.mRightIcon.setImageDrawable(NovelAdUtils.getDrawableById(groupStatus.expanded ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
        // A group with no items, or with a null first or last item, keeps the previous title.
        if (groupStatus.items != null && groupStatus.items.size() > 0 && (start = groupStatus.items.get(0)) != null && (end = groupStatus.items.get(groupStatus.items.size() - 1)) != null) {
            String title = start.position == end.position ? String.format(getResources().getString(R.string.novel_download_list_chapter_cell_title), Integer.valueOf(start.position + 1)) : String.format(getResources().getString(R.string.novel_download_list_interval_cell_duration), Integer.valueOf(start.position + 1), Integer.valueOf(end.position + 1));
            this.mTitleContent.setText(title);
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    public void onMutiBuyShown() {
    }

    public void onHalfBuyShown() {
    }

    public void onPriceOptionSelected(int index) {
    }

    public void setMultiDownloadMode(boolean online) {
        // true selects mode 1 and false mode 0; the value only reaches logged events.
        this.mDownloadMode = online ? MULTI_DOWNLOAD_MODE_1 : MULTI_DOWNLOAD_MODE_0;
    }

    @Override
    public void onStageResult(int result) {
    }

    @Override
    public void onChapterSelected(int position) {
    }

    @Override
    public void onChapterSelectionChanged(int position) {
    }

    @Override
    public void onPayBeanSuccess() {
    }

    /**
     * Static bridges let the helper classes built with this activity reach its members.
     */
    public static String getBookIdFrom(NovelDownloadListActivity activity) {
        return activity.mBookId;
    }

    public static void applyVipInfo(NovelDownloadListActivity activity, PriceInfo priceInfo) {
        activity.applyPriceInfo(priceInfo);
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        super.onNightModeChanged(isNightMode);
        applyTheme();
    }

    public static void openFreeDownload(NovelDownloadListActivity activity) {
        activity.downloadFreeChapters();
    }

    /**
     * Offline shows a toast and starts nothing. Otherwise the adapter starts the selected tasks,
     * the cover blocks the list, and the button switches to continue.
     */
    public final void downloadFreeChapters() {
        if (!NetworkUtils.isNetworkAvailable()) {
            NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_failed_network).show();
            return;
        }
        if (this.mAdapter != null) {
            this.mAdapter.loadSelectedTasks();
            setCoverVisibility(View.VISIBLE);
            showContinueDownload();
        }
    }

    @Override
    public void onPayFinished() {
        // Offline payments change nothing here. Online, the next resume is flagged for refresh,
        // and pending tasks for this book get their matching rows selected.
        if (NetworkUtils.isNetworkAvailable()) {
            sRefreshOnResume = true;
            if (this.mAdapter != null && this.mAdapter.hasPendingBookTasks()) {
                this.mAdapter.selectMatchingItems();
            }
        }
    }

    @Override
    public void requestBeanProducts() {
        // A need of zero or less beans skips the product request entirely.
        int needPayBeans = this.mBuyInfo.needPayBeans;
        if (needPayBeans <= 0) {
            return;
        }
        PayStatistics.reportHalfCharge("show", "", "loading");
        BeanProductTask task = new BeanProductTask(needPayBeans);
        TaskCallback taskCallback = new TaskCallback() {
            @Override
            public void onSuccess(final Object output) {
                final BeanProduct beanProduct = (BeanProduct) output;
                // needPayBeans is captured when the request starts and posted with the product it
                // returned.
                NovelShelfUtil.runAsync(new ApplyCallbackRunnable(NovelDownloadListActivity.this, needPayBeans, beanProduct));
            }

            @Override
            public void onEmpty() {
                // An empty answer shows a fixed message directly, without going through runAsync.
                NoticeMaker.makeToast(NovelDownloadListActivity.this, "网络异常，请稍后再试").showToast();
            }
        };
        task.callback = taskCallback;
        task.requestAd();
    }

    /**
     * Offline shows a toast. Otherwise the reader popup is closed, the panel is created on first
     * use, its shown flag and page source are reset, and it opens in half-buy mode. mPendingBuy is
     * set so onResume buys the chapters on the way back.
     */
    public final void showHalfBuyDialog() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (ReaderManager.getInstance(this).isBookmarked()) {
                ReaderManager.getInstance(this).dismissPopup();
            }
            if (this.mPayDialog == null) {
                this.mPayDialog = new PayPreviewPopup(this, (ViewGroup) this.mRootView, this);
                this.mPayDialog.popupWindow.setClippingEnabled(false);
            }
            this.mPayDialog.halfBuyShown = false;
            this.mPayDialog.pageSource = PAGE_SOURCE;
            this.mPayDialog.showPanel(PayPreviewPopup.PayPanelType.HALFBUY, this.mBuyInfo);
            this.mPendingBuy = true;
            return;
        }
        NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_failed_network).show();
    }

    public final void applyTheme() {
        boolean nightMode = ServiceRegistry.isNightMode();
        // Applies every color for the current mode; onNightModeChanged calls this, and so does
        // each onResume.
        this.mCoverView.setBackgroundColor(NovelAdUtils.getColorById(R.color.NC208));
        // The cover view consumes every touch so the list underneath cannot be used while it is shown
        this.mCoverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        this.mTopTip.setBackgroundColor(NovelAdUtils.getColorById(nightMode ? R.color.ff333333 : R.color.novel_color_f5f5f5));
        this.mTopTipText.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        this.mIntervalDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
        this.mHeaderItem.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC18));
        this.mTitleContent.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        this.mRootView.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC18));
        this.mTitleView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        this.mCloseView.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        this.mSelectAllText.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        this.mTitleDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
        FastScrollerDecoration scrollBar = this.mScrollBar;
        scrollBar.verticalThumb = NovelAdUtils.getDrawableById(nightMode ? R.drawable.novel_download_scrollbar_thumb_drawable_night : R.drawable.novel_download_scrollbar_thumb_drawable);
        // The list is redrawn for the new thumb only when the scrollbar's state is 1.
        if (scrollBar.state == 1) {
            scrollBar.recyclerView.invalidate();
        }
        this.mVipArea.setBackgroundColor(NovelAdUtils.getColorById(R.color.NC27));
        this.mNightMask.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        this.mSelectedChapterText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        this.mPriceText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        this.mCouponText.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        this.mCouponArrow.setBackgroundResource(nightMode ? R.drawable.novel_pay_preview_bouns_detail_rightarrow_night : R.drawable.novel_pay_preview_bouns_detail_rightarrow_day);
        this.mBalanceText.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        this.mNeedPayText.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
        // Uses the same no-chapters check as updatePriceInfo, so a theme change keeps the grey
        // disabled look.
        if (TextUtils.equals(this.mSubmitButton.getText().toString(), getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
            Drawable d = NovelAdUtils.getDrawableById(R.drawable.novel_download_list_button_default_bg_day);
            ((GradientDrawable) d).setColor(NovelAdUtils.getColorById(R.color.GC60));
            this.mSubmitButton.setBackground(nightMode ? NovelAdUtils.getDrawableById(R.drawable.novel_download_list_button_default_bg_night) : d);
        } else {
            this.mSubmitButton.setBackgroundResource(nightMode ? R.drawable.novel_download_list_button_bg_night : R.drawable.novel_download_list_button_bg_day);
        }
        this.mSubmitButton.setTextColor(NovelAdUtils.getColorById(R.color.GC67));
        this.mTipDownloadText.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        this.mDeclarationText.setTextColor(NovelAdUtils.getColorById(R.color.NC7));
        this.mVipBannerText.setTextColor(NovelAdUtils.getColorById(R.color.NC172));
        this.mVipBannerButton.setTextColor(NovelAdUtils.getColorById(R.color.NC172));
    }

    public final void reportButtonShow(String btnText) {
        // Only a real change of text is logged, and only for the free, pay and recharge-then-pay
        // texts.
        if (!TextUtils.isEmpty(btnText) && !btnText.equals(this.mSubmitButton.getText().toString())) {
            if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
                NovelShelfUtil.logEvent1022("novel", "show", this.mUbcPage, this.mDownloadMode, "free_download", this.mBookId, null, null);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download))) {
                NovelShelfUtil.logEvent1022("novel", "show", this.mUbcPage, this.mDownloadMode, "pay_download", this.mBookId, null, null);
            } else if (btnText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
                NovelShelfUtil.logEvent1022("novel", "show", this.mUbcPage, this.mDownloadMode, "charge_pay_download", this.mBookId, null, null);
            }
        }
    }

    /**
     * VIP chapters were picked while the book's search result is not VIP: the banner's text (the
     * server's notice to open VIP) is shown as a toast.
     */
    public void onVipDataReady() {
        CachedResponse data = NovelDownloadDataManager.getBookInfo(this.mBookId);
        // A missing book info or an empty etag shows no toast.
        if (data != null && !TextUtils.isEmpty(data.etag)) {
            NoticeMaker.makeText(ActivityHolder.getContext(), data.etag).show(false);
        }
    }

    public void reportSelectVip() {
        CachedResponse data = NovelDownloadDataManager.getBookInfo(this.mBookId);
        // Status 1 in the book info picks the VIP variant of the select event.
        boolean isVip = data != null && data.status == 1;
        NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, isVip ? "select_vip_1" : "select_vip_0", this.mBookId, null, null);
    }

    public final void onSubmitClick() {
        // The action follows the button's current text. No chapters shows a selection toast; the
        // two pay texts buy; the two recharge texts open the half-buy panel; continue closes the
        // screen; free download starts the tasks. Loading or unknown texts do nothing.
        if (this.mSubmitButton != null) {
            String buttonText = this.mSubmitButton.getText().toString();
            if (!TextUtils.isEmpty(buttonText)) {
                if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_no_chapters))) {
                    NoticeMaker.makeText(ActivityHolder.getContext(), R.string.novel_download_list_toast_select).show(false);
                } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download)) || buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_pay_download_whole))) {
                    // buyChapters sends only the chapters whose settingFlag is 3.
                    buyChapters();
                    NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, "pay_download", this.mBookId, null, null);
                } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download))) {
                    showHalfBuyDialog();
                    NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, "charge_pay_download", this.mBookId, null, null);
                } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_charge_pay_download_whole))) {
                    showHalfBuyDialog();
                    NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, "charge_pay_download", this.mBookId, null, null);
                } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_continue_download))) {
                    NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, "getback_download", this.mBookId, null, null);
                    finish();
                } else if (buttonText.equals(getResources().getString(R.string.novel_download_list_vip_btn_free_download))) {
                    downloadFreeChapters();
                    NovelShelfUtil.logEvent1022("novel", "click", this.mUbcPage, this.mDownloadMode, "free_download", this.mBookId, null, null);
                }
            }
        }
    }
}
