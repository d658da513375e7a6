/*
 * Shows the result screen after a clean: a title and subtitle taken from the arguments, a native
 * ad in the collapsing app bar and, when the news-feed flag is on, an endless list of CPU feed
 * items with one ad slotted into each page. initView runs its steps in a fixed order, reading the
 * arguments before the views and the header ad use them. Feed pages come from a NativeCPUManager
 * whose listener appends results on scroll or prepends them on refresh. The scroll listener, the
 * refresh button and that listener share the loading and isRefreshing fields. The header ad
 * presenter is kept in adView so the fragment's lifecycle calls can be forwarded to it.
 */
package com.pribeza.board.v_x_b.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.androidquery.AQuery;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.google.android.material.appbar.AppBarLayout;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.v_x_b.widget.baidu.NativeCPUView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import core.feature.main.ui.decoration.SpacingItemDecoration;
import app.config.NewsChannelList;
import app.ad3.SceneAdView;
import app.ad3.NativeAdRenderer;
import app.ad.feed.FeedUtils;
import app.ad.feed.NativeAdData;
import app.ad.feed.BaseCpuAdListener;
import app.ad.code.AdRequestConfig;
import app.splash.SplashFrom;
import app.board.adapter.HeaderFooterAdapter;
import app.screen.CacheStore;
import app.screen.ScreenUtils2;
import app.ui.base.BaseFragment;
import app.common.ui.base.adapter.ViewHolder;
import app.common.core.ui.listener.ReaderController;
import app.ads.core.AdConfig;
import app.ads.core.AdManager;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.ads.core.nativead.NativeAdPresenter;
import app.umeng.UmengEventBuilder;
import app.config2.ConfigManager;
import lib.stats.tracker.click.ClickTracker;

public class CommonCleanResultFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in initData; both sides must use the same
     * keys.
     */
    public static final String ARG_TITLE = "args_title";
    public static final String ARG_SUBTITLE = "args_subtitle";
    public static final String ARG_AD_SCENE = "args_ad_scene";
    public static final String ARG_FROM = "args_from";

    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;
    public static final int MODE_EIGHT = 8;

    @BindView(R.id.fl_refresh)
    public FrameLayout mFlRefresh;

    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.tv_subtitle)
    public TextView mTvSubtitle;

    @BindView(R.id.ad_layout)
    public ViewGroup mAdLayout;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;

    @BindView(R.id.coordinator)
    public CoordinatorLayout mCoordinatorLayout;

    @BindView(R.id.app_bar_layout)
    public AppBarLayout mAppBarLayout;

    @BindView(R.id.iv_refresh)
    public ImageView mIvRefresh;
    @BindView(R.id.ll_refreshing)
    public View mRefreshingView;

    public CharSequence title;
    public CharSequence subtitle;
    /**
     * Rebuilt in initData from the scene's description string, so it stays null when the fragment
     * has no arguments.
     */
    public AdScene adScene;
    public int from;

    public NativeCPUManager cpuManager;
    /**
     * Page number for the next feed request; starts at 1 for the first load, and both infinite
     * scroll and the refresh button pre-increment it.
     */
    public int page = 1;
    /**
     * True from loadFeeds until the listener reports success or error; while set, the scroll
     * listener asks for no further page.
     */
    public boolean loading;
    /**
     * Chooses whether the next loaded page is prepended (refresh) or appended (scroll).
     */
    public boolean isRefreshing;

    /**
     * The feed request always uses the first default channel.
     */
    public int channelId = NewsChannelList.DEFAULT_CHANNELS[0].id;
    public HeaderFooterAdapter<IBasicCPUData> feedsAdapter;
    public NativeAdPresenter adView;
    public AQuery query;
    /**
     * Label passed with every feed report so these events can be told apart from other pages.
     */
    public String pageTag = "result";

    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene adScene) {
        return newInstance(title, subtitle, adScene, 0);
    }

    /**
     * The AdScene is stored by its description string and rebuilt with AdScene.createAdScene, so
     * adScene must not be null here; from defaults to 0 in the three-argument overload.
     */
    public static CommonCleanResultFragment newInstance(CharSequence title, CharSequence subtitle, AdScene adScene, int from) {
        CommonCleanResultFragment fragment = new CommonCleanResultFragment();
        Bundle arguments = new Bundle();
        arguments.putCharSequence(ARG_TITLE, title);
        arguments.putCharSequence(ARG_SUBTITLE, subtitle);
        arguments.putString(ARG_AD_SCENE, adScene.getAdSceneDesc());
        arguments.putInt(ARG_FROM, from);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_clean_result;
    }

    @Override
    public void initView(View rootView) {
        // initData must run before initViews and loadAd, because those read title, subtitle and
        // adScene.
        super.initView(rootView);
        query = new AQuery(getContext());
        initData();
        initViews();
        loadAd();
        loadDefaultAd();
        initFeeds();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getCharSequence(ARG_TITLE);
            subtitle = arguments.getCharSequence(ARG_SUBTITLE);
            adScene = AdScene.createAdScene(arguments.getString(ARG_AD_SCENE));
            from = arguments.getInt(ARG_FROM);
        }
    }

    private void initViews() {
        mTvTitle.setText(title);
        mTvSubtitle.setText(subtitle);

        // Needed for any clickable spans in the subtitle text to respond to taps.
        mTvSubtitle.setMovementMethod(LinkMovementMethod.getInstance());

        // Removing the outline provider drops the app bar's elevation shadow.
        mAppBarLayout.setOutlineProvider(null);

        mRecyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    private void loadAd() {
        // The scene may be swapped for NATIVE_EXTERNAL depending on how the activity was launched,
        // as resolveAdScene shows.
        final AdScene adScene = resolveAdScene();
        // The width is the screen width less 16dp margins on each side, converted back to dp, with
        // a height of 0; for example, a 1080px screen at density 3 gives (1080 - 96) / 3 = 328dp.
        AdConfig config = new AdConfig
                .Builder()
                .url(adScene.getAdSceneId())
                .title(adScene.getAdSceneDesc())
                .size(ScreenUtils2.px2dp(ScreenUtils2.screenWidth - ScreenUtils2.dp2px(32.0F)), 0)
                .timeout(6)
                .build();
        AdManager.getInstance().loadNativeAd(getActivity(), config, new SceneAdView(adScene) {
            @Override
            public void onViewRendered(View view) {
                super.onViewRendered(view);
                // The callback can arrive after unbind has cleared the bound views, so a null
                // layout means the ad is dropped.
                if(mAdLayout != null) {
                    mAdLayout.removeAllViews();
                    // Replacing the previous child keeps only one ad in the header if the callback
                    // fires more than once.
                    mAdLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mAdLayout.setVisibility(View.VISIBLE);
                    mAppBarLayout.postInvalidate();
                }
            }

            @Override
            public void onAdLoaded(NativeAdPresenter nativeAdPresenter, AdTraceInfo traceInfo, boolean filled) {
                // Kept so that onPause, onResume and onDestroy can forward to the presenter.
                adView = nativeAdPresenter;
                adView.show(getActivity());
            }

            @Override
            public void onAdError(AdError2 error) {
            }

            @Override
            public void onAdClicked(View view) {

            }
        });
    }

    private void loadDefaultAd() {

        String umengEvent = null;

        if(!TextUtils.isEmpty(umengEvent)) {
            UmengEventBuilder.of(umengEvent).send();
        }
    }


    private void initFeeds() {

        // With the flag off, the feed list, refresh button and CPU manager are never set up, and
        // cpuManager stays null.
        if (!ConfigManager.isNewsFeedsTabEnabled()) {
            return;
        }
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when expanded down to minus the bar height when
                // collapsed, so this is the height of the app bar still on screen.
                int minHeight = appBarLayout.getHeight() + verticalOffset;
                int dp16 = ScreenUtils2.dp2px(16.0F);
                // Equals min(16dp, visible height): at density 3, with 20px still showing, target
                // = 48 - max(48 - 20, 0) = 20, so the list margins shrink to 0 as the bar fully
                // collapses.
                int target = dp16 - Math.max(dp16 - minHeight, 0);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mRecyclerView.getLayoutParams();
                // Only requests a layout when the margins change, because this listener fires on
                // every scroll step.
                if (lp.leftMargin != target || lp.rightMargin != target) {
                    lp.leftMargin = target;
                    lp.rightMargin = target;
                    mRecyclerView.requestLayout();
                }
                // The refresh button appears only when the app bar is fully collapsed.
                mFlRefresh.setVisibility(minHeight == 0 ? View.VISIBLE : View.GONE );

            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with no more content below; without the loading
                // check, each stop at the bottom during a request would ask for another page.
                if (!recyclerView.canScrollVertically(1) && !loading) {
                    loadFeeds(++page);
                }
            }
        });
        feedsAdapter = new HeaderFooterAdapter<IBasicCPUData>(getContext(), R.layout.item_feeds, new ArrayList<IBasicCPUData>()) {
            @Override
            public void convert(ViewHolder holder, IBasicCPUData item) {
                FrameLayout container = (FrameLayout) holder.getView(R.id.container);
                // The tag records which item the recycled container now shows; bindAdItemView
                // checks it before adding a late-rendered ad.
                container.setTag(R.id.container, item);
                if (item instanceof NativeAdData) { // ad data
                    bindAdItemView(container, ((NativeAdData) item));
                }else { // cpu ad
                    bindCpuItemView(query, container, item);
                }
            }
        };
        feedsAdapter.setOnItemClickListener(new ReaderController<IBasicCPUData>() {
            @Override
            public void onItemClick(View view, int position, IBasicCPUData itemData) {
                // The item handles its own click first, then the click is reported as an ad or a
                // content item.
                itemData.handleClick(view);
                if (FeedUtils.isAdItem(itemData)) {
                    FeedUtils.reportEvent92(pageTag);
                }else {
                    FeedUtils.reportEvent90(pageTag);
                }
            }
        });
        mRecyclerView.setAdapter(feedsAdapter);

        // 支持自定义用户 ID
        CacheStore cacheStore = CacheStore.getCache("board_cache");
        // The custom user ID is kept under a fixed key in the board_cache store, so the same value
        // is reused across launches.
        String uuid = cacheStore.getString("SP_KEY_BAI_DU_FEEDS_UUID", "");
        if (TextUtils.isEmpty(uuid)) {
            // A random UUID loses its hyphens to become 32 hex characters, and the first 16 are
            // kept.
            uuid = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            cacheStore.putString("SP_KEY_BAI_DU_FEEDS_UUID", uuid);
        }
        cpuManager = new NativeCPUManager(getActivity(), "YOUR_BAIDU_CPU_APP_ID", new BaseCpuAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> cpuDataList) {
                // Results arriving after the fragment is no longer active are ignored, so nothing
                // touches the views.
                if (!isActive()) {
                    return;
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                loading = false;
                FeedUtils.reportEvent87(pageTag);
                // The ad goes after the third item; a shorter page gets none.
                if (cpuDataList.size() >= 3) {
                    // With a full page of 20 the ad becomes item 4 of 21; with exactly 3 items it
                    // is added at the end.
                    cpuDataList.add(3, new NativeAdData(AdScene.NATIVE_INTERNAL_FEEDS)); // 插入信息流广告
                }
                if (isRefreshing) {
                    // A refresh puts the new page above the existing items, then stops the
                    // spinner.
                    feedsAdapter.prependItems(cpuDataList);
                    setRefreshing(false);
                }else {
                    feedsAdapter.appendItems(cpuDataList);
                }
            }

            @Override
            public void onAdError(String reason, int code) {
                super.onAdError(reason, code);
                if (!isActive()) {
                    return;
                }
                // Clearing both flags lets a later scroll or refresh try again after a failure.
                loading = false;
                setRefreshing(false);
            }

            @Override
            public void onDisLikeAdClick(int i, String s) {

            }
        });
        cpuManager.setLpFontSize(CpuLpFontSize.REGULAR); // 落地页内页字体大小 设置正常
        cpuManager.setLpDarkMode(false); // false表示日间模式，true表示夜间模式。

        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(uuid);
        cpuManager.setRequestParameter(builder.build());
        // Requests time out after 10 seconds and ask for 20 items per page.
        cpuManager.setRequestTimeoutMillis(10000);
        cpuManager.setPageSize(20);

        // Turns off item change animations for the list.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAnimation(null);
        // The footer has to be set before the first page loads so it sits below the appended
        // items.
        feedsAdapter.setFooterLayout(R.layout.item_feeds_footer);
        loadFeeds(page);

        mIvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // Jumps to the top so the prepended page is in view once it arrives.
                mRecyclerView.scrollToPosition(0);
                setRefreshing(true);
                loadFeeds(++page);
            }
        });

    }

    private void setRefreshing(final boolean refresh) {
        if (refresh) {
            // Spins the icon about its centre, one full turn every 888 ms, until
            // setRefreshing(false) clears it.
            RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(888);
            animation.setRepeatCount(Animation.INFINITE);
            mIvRefresh.startAnimation(animation);
        }else {
            mIvRefresh.clearAnimation();
        }
        isRefreshing = refresh;
        mRefreshingView.setVisibility(refresh ? View.VISIBLE : View.GONE);
    }

    private void bindCpuItemView(AQuery query, FrameLayout container, IBasicCPUData itemData) {
        // A recycled container may still hold a NativeCPUView, which is reused, or an ad view left
        // by bindAdItemView, which is removed and replaced.
        if (container.getChildCount() > 0) {
            View childView = container.getChildAt(0);
            NativeCPUView cpuView;
            if (childView instanceof NativeCPUView) {
                cpuView = ((NativeCPUView) childView);
            }else {
                container.removeAllViews();
                cpuView = new NativeCPUView(getContext());
                container.addView(cpuView);
            }
            cpuView.bindData(itemData, query);
            // The first argument is -1; the second sets the size to 21.
            cpuView.setSize(-1, 21);
        }else {
            NativeCPUView cpuView = new NativeCPUView(getContext());
            cpuView.setSize(-1, 21);
            cpuView.bindData(itemData, query);
            container.addView(cpuView);
        }
        // Impressions are counted on every bind, so scrolling an item back into view reports it
        // again.
        itemData.onImpression(container);
        if (FeedUtils.isAdItem(itemData)) {
            FeedUtils.reportAdImpression(pageTag);
        }else {
            FeedUtils.reportContentImpression(pageTag);
        }
    }

    private void loadFeeds(final int page) {
        FeedUtils.reportEvent86(pageTag);
        // cpuManager exists only when initFeeds got past its flag check, so this method must not
        // run otherwise.
        loading = true;
        cpuManager.loadAd(page, channelId, true);
    }

    private void bindAdItemView(final FrameLayout container, final NativeAdData itemData) {
        // A rendered ad view is cached on the item and reused; since a View can have only one
        // parent, it is detached from its old container first, or addView would throw.
        if (itemData.view != null) {
            container.removeAllViews();
            if (itemData.view.getParent() != null) {
                ((ViewGroup) itemData.view.getParent()).removeView(itemData.view);
            }
            container.addView(itemData.view);
        }else {
            final AdScene adScene = itemData.getScene();
            AdConfig config = new AdConfig
                    .Builder()
                    .url(adScene.getAdSceneId())
                    .title(adScene.getAdSceneDesc())
                    .size(ScreenUtils2.px2dp(ScreenUtils2.screenWidth - ScreenUtils2.dp2px(24.0F)), 0)
                    .platformInfo(new NativeAdRenderer(9))
                    .build();
            AdManager.getInstance().loadNativeAd(getContext(), config, new SceneAdView(AdScene.NATIVE_EXTERNAL) {
                @Override
                public void onViewRendered(View view) {
                    super.onViewRendered(view);
                    // The view is cached even when the container has since been recycled, so the
                    // ad appears without a new load when the item is bound again.
                    itemData.view = view;
                    // If the holder now shows a different item, adding this view would put the ad
                    // in the wrong row.
                    if (container.getTag(R.id.container) != itemData) {
                        return;
                    }
                    container.removeAllViews();
                    container.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(CommonCleanResultFragment.this.getContext(), R.anim.anim_native_ad_layout_animation));
                    container.addView(view);
                }

                @Override
                public void onAdLoaded(NativeAdPresenter nativeAdPresenter, AdTraceInfo traceInfo, boolean filled) {
                    // The context is cast to Activity, so the fragment must be attached to one
                    // when this callback arrives.
                    nativeAdPresenter.show(((Activity) CommonCleanResultFragment.this.getContext()));
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdError(AdError2 error) {
                }

                @Override
                public void onAdClicked(View view) {
                }
            });
        }

    }

    private AdScene resolveAdScene() {
        // With no activity there is no launch intent to inspect, so the scene from the arguments
        // is used.
        if (getActivity() == null) {
            return adScene;
        }
        Intent intent = getActivity().getIntent();
        // A launch from a valid splash source turns the scene into NATIVE_EXTERNAL; a missing
        // intent counts as source 0.
        return SplashFrom.isValidSource(intent != null ? SplashFrom.getSource(intent) : 0) ?
                AdScene.NATIVE_EXTERNAL : adScene;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.onDestroy();
        }
        // The event is posted as sticky, so subscribers that register later still receive the
        // scene resolved here.
        EventBus.getDefault().postSticky(new AdRequestConfig(resolveAdScene()));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adView != null) {
            adView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.onResume();
        }
    }
}
