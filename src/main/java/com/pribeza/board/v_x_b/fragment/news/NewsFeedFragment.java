/*
 * Shows one channel's news feed from the Baidu content SDK in a refreshable list, with optional
 * refresh and back-to-top buttons. initView reads the arguments set by newInstance and registers
 * for event-bus messages. lazyLoad then builds the NativeCPUManager, wires the view's refresh and
 * load-more callbacks and starts the first load. Every load goes through loadPage with a steadily
 * increasing counter. The SDK callback either replaces the list or appends to it, depending on
 * whether the view is refreshing at that moment, and adds two native ads on some pages of the
 * first news or video channel.
 */
package com.pribeza.board.v_x_b.fragment.news;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.model.NewsChannel;
import com.pribeza.board.v_x_b.widget.baidu.BaiduFeedsView;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.ad.feed.BaseCpuAdListener;
import app.ad.feed.FeedUtils;
import app.ad.feed.NativeAdData;
import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.callback2.RefreshCallback;
import app.config.NewsChannelList;
import app.core.common.service.font.FontSizeConfig;
import app.core.base.util.AdListener;
import app.screen.CacheStore;
import app.device.Logger;
import app.ui.base.BaseFragment;
import app.umeng.UmengEventBuilder;

public class NewsFeedFragment extends BaseFragment implements RefreshCallback {

    /**
     * Bundle keys written by newInstance and read back in initView.
     */
    public static final String ARG_NEWS_CHANNEL = "ARGS_NEWS_CHANNEL";
    public static final String ARG_FEEDS_SCENE = "ARGS_FEEDS_SCENE";
    public static final String ARG_SHOW_REFRESH_BTN = "args_show_refresh_btn";

    @BindView(R.id.feeds)
    public BaiduFeedsView mFeedsView;
    @BindView(R.id.fl_refresh)
    public FrameLayout mFlRefresh;
    @BindView(R.id.fl_back_top)
    public FrameLayout mFlBackTop;

    public NewsChannel channel;
    public String scene;
    /**
     * Starts at 1, so the first lazyLoad requests page 1; every later load pre-increments it, so
     * the SDK never gets the same page number twice during this fragment's life.
     */
    public int refreshCount = 1;//刷新次数
    /**
     * Counts successful loads only; the ad rule in onAdLoaded reads it after nextPage has raised
     * it.
     */
    public int page;

    /**
     * Created in lazyLoad, so it is null until then; refresh() checks for that, and loadPage needs
     * it to be set.
     */
    public NativeCPUManager cpuAdManager;

    @OnClick(R.id.iv_refresh)
    public void onRefreshClick() {
        // Ignored while offline or already refreshing, so repeated taps do not stack up requests.
        if (AdListener.getInstance().isNetworkConnected() && !mFeedsView.isRefreshing()) {
            RecyclerView recyclerView = mFeedsView.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
            // Must come before loadPage, because onAdLoaded checks isRefreshing to replace the
            // list with setData instead of appending to it.
            mFeedsView.setRefreshing(true);
            loadPage(++refreshCount);

            UmengEventBuilder.of("click_main_refresh")
                    .send();
        }
    }

    @OnClick(R.id.iv_back_top)
    public void onBackTopClick() {
        // Same guards as the refresh button, but it only scrolls and starts no load.
        if (AdListener.getInstance().isNetworkConnected() && !mFeedsView.isRefreshing()) {
            RecyclerView recyclerView = mFeedsView.getRecyclerView();
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }

            UmengEventBuilder.of("click_main_back_to_top")
                    .send();
        }
    }

    /**
     * Shorthand that always shows the refresh and back-to-top buttons.
     */
    public static NewsFeedFragment newInstance(NewsChannel channel, String scene) {
        return newInstance(channel, scene, true);
    }

    public static NewsFeedFragment newInstance(NewsChannel channel, String scene, boolean isShowRefreshBtn) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_NEWS_CHANNEL, channel);
        args.putString(ARG_FEEDS_SCENE, scene);
        args.putBoolean(ARG_SHOW_REFRESH_BTN, isShowRefreshBtn);
        NewsFeedFragment fragment = new NewsFeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_feed;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        channel = getArguments().getParcelable(ARG_NEWS_CHANNEL);
        // Falls back to "main_tab" only when there are no arguments; when arguments exist but lack
        // the key, the scene is null.
        scene = getArguments() == null ? "main_tab" : getArguments().getString(ARG_FEEDS_SCENE);

        mFeedsView.initChannel(false, channel);
        // Both buttons share one flag, which is false when arguments are missing.
        boolean isShowRefreshBtn = getArguments() != null && getArguments().getBoolean(ARG_SHOW_REFRESH_BTN);
        mFlRefresh.setVisibility(isShowRefreshBtn ? View.VISIBLE : View.GONE);
        mFlBackTop.setVisibility(isShowRefreshBtn ? View.VISIBLE : View.GONE);

        // Paired with the unregister in onDestroy; this registration is what lets onRefreshNews
        // receive messages.
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNews(EventMessage msg) {
        // Only a resumed fragment reacts to code 9 messages; inside NewsPagerFragment only the
        // current page is resumed, so a broadcast reloads just the visible channel.
        if (isResumed() && msg.getCode() == 9) {
            if (mFeedsView != null && !mFeedsView.isRefreshing()) {
                mFeedsView.getRecyclerView().scrollToPosition(0);
                mFeedsView.setRefreshing(true);
                // The spinner shows at once, while the load itself starts 1000 ms later.
                mFeedsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadPage(nextRefreshCount());
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();

        CacheStore cache = CacheStore.getInstance("board_cache");
        // A per-install user id for the SDK: created once from a random UUID with its dashes
        // removed and cut to the first 16 hex characters, then stored so later launches reuse it.
        String uuid = cache.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            cache.putString("SP_KEY_BAI_DU_FEEDS_UUID", uuid);
        }

        cpuAdManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_APP_ID", new BaseCpuAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> cpuAdData) {
                Logger.log("test_feeds", "资讯加载成功", cpuAdData.size());
                for (IBasicCPUData data : cpuAdData) {
                    Logger.logObjects("test_feeds", "1.标题", data.getTitle());
                    Logger.logObjects("test_feeds", "2.图片链接", data.getImageUrls());
                }

                if (mFeedsView != null) {
                    // The returned value is unused; only the increment matters for the ad rule
                    // below.
                    nextPage();

                    // Ads go only into the first news or video channel, on every third page
                    boolean isInsertAd = NewsChannelList.DEFAULT_CHANNELS[0].id == channel.id ||
                            NewsChannelList.VIDEO_CHANNELS[0].id == channel.id;
                    // After nextPage, getPage() equals the number of successful loads, so ads go
                    // into loads 1, 4, 7 and so on. Inserting at 3 and then at 7 leaves three feed
                    // items between the two ads; a page of fewer than six items gets none.
                    if (isInsertAd && (getPage() - 1) % 3 == 0 && cpuAdData.size() >= 6) {
                        boolean isLocker = "locker".equals(scene);
                        // The first ad goes before the fourth feed item. With exactly six items
                        // the list holds seven after that, so index 7 equals the size and the
                        // second ad lands at the end. A "locker" scene picks the external ad
                        // scenes, any other scene the internal ones.
                        cpuAdData.add(3, new NativeAdData(isLocker ? AdScene.NATIVE_EXTERNAL_FEEDS : AdScene.NATIVE_INTERNAL_FEEDS));
                        cpuAdData.add(7, new NativeAdData(isLocker ? AdScene.NATIVE_EXTERNAL_FEEDS_2 : AdScene.NATIVE_INTERNAL_FEEDS_2));
                        Logger.log("test_feeds", "插入信息流广告", cpuAdData.size());
                    }

                    // A refresh replaces the list and reports event 87; otherwise the result is
                    // treated as load-more and appended.
                    if (mFeedsView.isRefreshing()) {
                        mFeedsView.getFooterAdapter().setData(cpuAdData);

                        FeedUtils.reportEvent87(scene);
                    } else {
                        mFeedsView.getFooterAdapter().appendItems(cpuAdData);
                    }
                    // Clears the spinner in both branches, so the buttons and onRefreshNews, which
                    // ignore requests while refreshing, accept the next one.
                    mFeedsView.stopRefresh();
                }
            }

            @Override
            public void onAdError(String message, int errorCode) {
                Logger.log("test_feeds", "资讯加载失败", message, errorCode);
                // Stopping the spinner on error too keeps the buttons and onRefreshNews usable
                // after a failed load.
                if (mFeedsView != null) {
                    mFeedsView.stopRefresh();
                }
            }

            @Override
            public void onDisLikeAdClick(int position, String reason) {

            }
        });

        // Landing pages follow the app's font size setting; refresh() applies it again later.
        cpuAdManager.setLpFontSize(FontSizeConfig.getFontSize());
        cpuAdManager.setLpDarkMode(false);
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(uuid);
        cpuAdManager.setRequestParameter(builder.build());
        cpuAdManager.setRequestTimeoutMillis(10 * 1000);

        // Pull-to-refresh and load-more both request the next counter value; whether the result
        // replaces or appends is decided by isRefreshing in onAdLoaded.
        mFeedsView.setLoadAndRefreshListener(new BaiduFeedsView.LoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                loadPage(nextRefreshCount());
            }

            @Override
            public void loadMore() {
                loadPage(nextRefreshCount());
            }
        });

        // The first load counts as a refresh, so its result is set rather than appended and it
        // reports event 87.
        mFeedsView.setRefreshing(true);
        mFeedsView.setFeedsScene(scene);
        // Uses the counter as it stands (1), unlike later loads, which increment it first.
        loadPage(refreshCount);

        FeedUtils.reportEvent86(scene);
        UmengEventBuilder.of("content_load")
                .addParam("position", channel.channelName)
                .addParam("content_id", String.valueOf(channel.id))
                .send();
    }

    /**
     * Passes the counter as the page number, together with this fragment's channel id.
     */
    private void loadPage(int page) {
        cpuAdManager.loadAd(page, channel.id, true);
    }

    /**
     * Called through RefreshCallback by NewsPagerFragment.refresh; redraws the feed and, once
     * lazyLoad has run, applies the current font size to later landing pages.
     */
    @Override
    public void refresh() {
        mFeedsView.refresh();
        if (cpuAdManager != null) {
            cpuAdManager.setLpFontSize(FontSizeConfig.getFontSize());
        }
    }

    private int nextRefreshCount() {
        return ++refreshCount;
    }

    /**
     * Post-increment returns the old value, but callers use only the increment.
     */
    private int nextPage() {
        return page++;
    }

    private int getPage() {
        return page;
    }
}
