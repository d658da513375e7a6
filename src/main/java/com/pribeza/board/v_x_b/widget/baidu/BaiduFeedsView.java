/*
 * A pull-to-refresh news feed: a SwipeRefreshLayout hosts a RecyclerView whose rows are
 * IBasicCPUData items, each bound either as a native ad loaded through AdManager (for NativeAdData
 * items) or as content drawn by a NativeCPUView. Pull-to-refresh and reaching the list bottom are
 * forwarded to a LoadAndRefreshListener, and stopRefresh ends both states. initChannel must run
 * before anything else, because it creates the RecyclerView and adapter. While attached to a
 * window, the view listens on the event bus for ScrollToTopEvent. Impressions and clicks are
 * reported through FeedUtils under feedsScene, and clicks also go to Umeng.
 */
package com.pribeza.board.v_x_b.widget.baidu;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.model.NewsChannel;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callback2.RefreshCallback;
import app.board.adapter.HeaderFooterAdapter;
import app.config.NewsChannelList;
import app.ad.feed.FeedUtils;
import app.ad.feed.NativeAdData;
import app.board.common.ad.event.ScrollToTopEvent;
import app.ad3.NativeAdRenderer;
import app.ad3.SceneAdView;
import app.ads.core.AdConfig;
import app.ads.core.AdError2;
import app.ads.core.AdManager;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.screen.ScreenUtils2;
import app.umeng.UmengEventBuilder;
import app.common.core.ui.listener.ReaderController;
import app.common.ui.base.adapter.ViewHolder;

public class BaiduFeedsView extends SwipeRefreshLayout implements RefreshCallback {
    /**
     * Read only when initViews runs, so changing it after initChannel has no effect on the header.
     */
    public boolean withHeader;
    public NewsChannel newsChannel;
    public RecyclerView recyclerView;
    /**
     * Passed to every FeedUtils impression and click report; it stays null until setFeedsScene is
     * called.
     */
    public String feedsScene;
    public LoadAndRefreshListener loadAndRefreshListener;

    public HeaderFooterAdapter<IBasicCPUData> mAdapter;
    /**
     * While true, reaching the bottom does not call loadMore; the shown code clears it only in
     * stopRefresh, so the owner is expected to set it when a load starts.
     */
    public boolean loadingMore = false;

    public BaiduFeedsView(@NonNull Context context) {
        this(context, null);
    }

    public BaiduFeedsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * newsChannel must be non-null, since the scroll listener reads its id and the click handler
     * reads its name and id.
     */
    public void initChannel(boolean withHeader, NewsChannel channel) {
        this.withHeader = withHeader;
        this.newsChannel = channel;
        initViews();
    }

    private void initViews() {
        setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.feeds_theme_color));
        // The refresh spinner stays visible until stopRefresh is called; this listener only
        // forwards the gesture.
        setOnRefreshListener(() -> {
            if (loadAndRefreshListener != null) {
                loadAndRefreshListener.onRefresh();
            }
        });
        recyclerView = new RecyclerView(getContext());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This runs on every scroll-state change, so sitting at the bottom can fire it
                // several times (for example on drag start and again on idle); the loadingMore
                // flag is the only guard against repeats.
                if (!recyclerView.canScrollVertically(1) && loadAndRefreshListener != null && !loadingMore) {
                    loadAndRefreshListener.loadMore();
                }
                // For the first channel, post a code when the list reaches its top or bottom edge
                if (newsChannel.id == NewsChannelList.DEFAULT_CHANNELS[0].id) {
                    // If the content is shorter than the screen, neither direction can scroll, so
                    // both 17 and 16 are posted on the same state change.
                    if (!recyclerView.canScrollVertically(-1)) {
                        EventBusHelper.postCode(17);
                    }
                    if (!recyclerView.canScrollVertically(1)) {
                        EventBusHelper.postCode(16);
                    }
                }
            }
        });
        // The list starts empty; items are added by the owner through getFooterAdapter.
        mAdapter = new HeaderFooterAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<>()) {
            // A single AQuery instance is shared by every content row bound through bindNativeCpu.
            public AQuery iv = new AQuery(BaiduFeedsView.this.getContext());

            @Override
            public void convert(ViewHolder holder, IBasicCPUData iBasicCPUData) {
                FrameLayout container = (FrameLayout) holder.findViewById(R.id.container);
                // The tag records which item this recycled container currently shows; the
                // asynchronous callback in bindAd compares against it so that a late ad is not
                // placed in a row now used by another item.
                container.setTag(R.id.container, iBasicCPUData);

                if (iBasicCPUData instanceof NativeAdData) {
                    bindAd(container, (NativeAdData) iBasicCPUData);
                } else {
                    bindNativeCpu(iv, container, iBasicCPUData);
                }
            }
        };

        mAdapter.setOnItemClickListener(new ReaderController<IBasicCPUData>() {
            @Override
            public void onItemClick(View v, int position, IBasicCPUData item) {
                item.handleClick(v);

                // new Handler() binds to the looper of the clicking thread; the event is posted
                // 3000 ms after every click, whether ad or content.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBusHelper.postEvent(new EventMessage(6, 4));
                    }
                }, 3000L);

                // Ad and content clicks report different FeedUtils events and Umeng event names,
                // but both send the same channel name and id.
                if (FeedUtils.isAdItem(item)) {
                    FeedUtils.reportEvent92(feedsScene);
                    UmengEventBuilder.of("click_advertisement")
                            .addParam("position", newsChannel.channelName)
                            .addParam("content_id", String.valueOf(newsChannel.id))
                            .send();
                } else {
                    FeedUtils.reportEvent90(feedsScene);
                    UmengEventBuilder.of("click_content")
                            .addParam("position", newsChannel.channelName)
                            .addParam("content_id", String.valueOf(newsChannel.id))
                            .send();
                }
            }
        });
        // Disabling the item animator keeps rows from animating when refresh calls
        // notifyDataSetChanged.
        recyclerView.setItemAnimator(null);
        recyclerView.setAnimation(null);
        mAdapter.setFooterLayout(R.layout.item_feeds_footer);

        if (withHeader) {
            mAdapter.setHeaderLayout(R.layout.item_feeds_header);
        }

        recyclerView.setAdapter(mAdapter);

    }

    /**
     * A recycled container may already hold a NativeCPUView, which is reused, or an ad view from
     * an earlier bind, which is removed and replaced.
     */
    private void bindNativeCpu(AQuery iv, FrameLayout container, IBasicCPUData iBasicCPUData) {
        if (container.getChildCount() > 0) {
            View child = container.getChildAt(0);
            NativeCPUView cpuView;
            if (child instanceof NativeCPUView) {
                cpuView = (NativeCPUView) child;
            } else {
                container.removeAllViews();
                cpuView = new NativeCPUView(getContext());
                container.addView(cpuView);
            }
            cpuView.bindData(iBasicCPUData, iv);
            cpuView.setSize(-1, 21);
        } else {
            NativeCPUView cpuView = new NativeCPUView(getContext());
            cpuView.setSize(-1, 21);
            cpuView.bindData(iBasicCPUData, iv);
            container.addView(cpuView);
        }
        // Impressions are reported on every bind, so a row scrolled away and back, or rebound by
        // refresh, counts again.
        iBasicCPUData.onImpression(container);

        if (FeedUtils.isAdItem(iBasicCPUData)) {
            FeedUtils.reportAdImpression(feedsScene);
        } else {
            FeedUtils.reportContentImpression(feedsScene);
        }
    }

    /**
     * The rendered ad view is cached on the item, so only the first bind of a NativeAdData starts
     * a load; later binds just reattach the cached view.
     */
    private void bindAd(FrameLayout container, NativeAdData iBasicCPUData) {
        // Reuse an already rendered ad view, detaching it from its previous parent
        if (iBasicCPUData.view != null) {
            container.removeAllViews();
            // A View may have only one parent, and addView throws IllegalStateException otherwise,
            // so the view is detached from the row that showed it before.
            if (iBasicCPUData.view.getParent() != null) {
                ((ViewGroup) iBasicCPUData.view.getParent()).removeView(iBasicCPUData.view);
            }
            container.addView(iBasicCPUData.view);
            return;
        }

        final AdScene scene = iBasicCPUData.getScene();
        // Width is the screen width minus 24 dp, converted to dp: for a 1080 px screen at density
        // 3, 24 dp is 72 px, leaving 1008 px, which is 336 dp.
        AdConfig config = new AdConfig.Builder()
                .url(scene.getAdSceneId())
                .title(scene.getAdSceneDesc())
                .size(ScreenUtils2.px2dp(ScreenUtils2.screenWidth - ScreenUtils2.dp2px(24.0F)), 0)
                .platformInfo(new NativeAdRenderer(9)).build();

        // Until the ad renders, the container keeps whatever child it held from its previous item,
        // because it is not cleared on this path.
        AdManager.getInstance().loadNativeAd(getContext(), config, new SceneAdView(AdScene.NATIVE_EXTERNAL) {

            @Override
            public void onViewRendered(View view) {
                super.onViewRendered(view);
                // The view is cached before the tag check, so even a row that was recycled in the
                // meantime gets the ad on its next bind, without a reload.
                iBasicCPUData.view = view;
                if (container.getTag(R.id.container) != iBasicCPUData) {
                    return;
                }
                container.removeAllViews();
                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(BaiduFeedsView.this.getContext(), R.anim.anim_native_ad_layout_animation);
                container.setLayoutAnimation(controller);
                container.addView(view);
            }

            @Override
            public void onAdLoaded(NativeAdPresenter adPresenter, AdTraceInfo adTraceInfo, boolean fromCache) {
                // The view's context must be an Activity, or this cast throws.
                adPresenter.show((Activity) BaiduFeedsView.this.getContext());
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked(View view) {

            }

            @Override
            public void onAdError(AdError2 adError) {

            }
        });
    }

    /**
     * Returns null until initChannel has run.
     */
    public HeaderFooterAdapter<IBasicCPUData> getFooterAdapter() {
        return mAdapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attach and detach, so ScrollToTopEvent is handled only while the
        // view is in a window.
        EventBusHelper.register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusHelper.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScrollToTopEvent event) {
        if (recyclerView != null) {
            // Stopping the current fling first keeps it from fighting the smooth scroll to
            // position 0.
            recyclerView.stopScroll();
            recyclerView.smoothScrollToPosition(0);
        }
    }

    public void setFeedsScene(String scene) {
        this.feedsScene = scene;
    }

    public void setLoadAndRefreshListener(LoadAndRefreshListener loadAndRefreshListener) {
        this.loadAndRefreshListener = loadAndRefreshListener;
    }

    /**
     * Callers call this when a refresh or load-more finishes; it clears both the spinner and the
     * load-more guard.
     */
    public void stopRefresh() {
        setRefreshing(false);
        loadingMore = false;
    }

    @Override
    public void refresh() {
        // Rebinds every row: cached ad views are reattached, and content rows report impressions
        // again. This requires initChannel to have run first.
        mAdapter.notifyDataSetChanged();
    }

    public interface LoadAndRefreshListener {
        void onRefresh();

        void loadMore();
    }
}
