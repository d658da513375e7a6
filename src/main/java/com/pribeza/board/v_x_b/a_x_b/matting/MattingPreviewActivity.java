/*
 * Shows a swipeable preview of matting items passed in by intent, fetches further pages as the
 * user nears the end of the list, and puts the action button behind a rewarded video ad. initViews
 * reads the extras, wires the pager, the title and the page observer, and starts loading the ad.
 * Tapping the action either goes straight to the storage permission and media picker, or plays the
 * ad; the ad callbacks set unlocked and goNextOnResume so that onResume can go on to the picker.
 * The chosen photo path opens the edit screen and this activity finishes. The pager adapter and
 * the view model observer share mattingList, so appended items become new pages.
 */
package com.pribeza.board.v_x_b.a_x_b.matting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.cgfay.picker.model.MediaData;
import com.pribeza.board.R;
import com.pribeza.board.constant.AdScene;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.fragment.matting.MattingPreviewFragment;
import com.pribeza.board.v_x_b.widget.CommonHeaderView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import matting.viewmodel.MattingListViewModel;
import app.tracking.events.EventReporter;
import app.lib.common.base.BaseActivity;
import app.screen.CacheStore;
import app.screen.ScreenUtils;
import app.screen.ToastUtils;
import com.cgfay.picker.MediaPicker;
import com.cgfay.picker.PickCallback;
import app.ads.core.AdError2;
import app.ads.core.AdTraceInfo;
import app.ads.core.AdManager;
import app.ads.core.AdConfig;
import ad.reward.RewardVideoAd;
import ad.reward.RewardAdAdapter;
import app.umeng.UmengEventBuilder;
import io.reactivex.functions.Consumer;

public class MattingPreviewActivity extends BaseActivity {

    /**
     * start writes these keys and initViews reads them, so both sides must use the same constants.
     */
    public static final String EXTRA_TAB_LIST = "INTENT_KEY_TAB_LIST";
    public static final String EXTRA_CATEGORY_ID = "INTENT_KEY_CATEGORY_ID";
    public static final String EXTRA_LIST = "INTENT_KEY_LIST";
    public static final String EXTRA_LIST_INDEX = "INTENT_KEY_LIST_INDEX";

    public ArrayList<MattingTabItem> tabItems;
    public int categoryId;
    /**
     * The adapter holds this same list instance, and the observer appends to it, so the page count
     * grows with it.
     */
    public ArrayList<MattingBean> mattingList;
    /**
     * Tracks the selected page and is passed on to the edit screen.
     */
    public int currentIndex;

    public PreviewPagerAdapter pagerAdapter;

    public MattingListViewModel viewModel;

    @BindView(R.id.header_view)
    public CommonHeaderView mHeaderView;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.finger_guide_lay)
    public ViewGroup mFingerGuideLay;
    @BindView(R.id.lottie_animation)
    public LottieAnimationView mLottieAnimationView;
    @BindView(R.id.tv_action)
    public TextView mTvAction;
    @BindView(R.id.iv_action)
    public ImageView mIvAction;
    @BindView(R.id.ll_action)
    public LinearLayout mLlAction;

    /**
     * Set by unlock; once true, the action button goes to the picker without an ad.
     */
    public boolean unlocked;
    /**
     * True while an ad load is in flight: it blocks a second load and makes showRewardAd show a
     * toast instead.
     */
    public boolean adLoading = false;
    /**
     * adSkipUnlock is set when the ad fails to load, so the action unlocks without one;
     * hasMoreData turns false once a fetch brings nothing new, which stops getItem from requesting
     * more.
     */
    public boolean adSkipUnlock = false, hasMoreData = true;
    /**
     * The loaded ad; onPlayStart clears it, so one loaded ad plays once.
     */
    public RewardVideoAd rewardAd;
    /**
     * Set when playback ends; onResume uses it once to continue to the picker after the ad screen
     * is gone.
     */
    public boolean goNextOnResume;

    /**
     * Packs both lists, the category and the start index into the intent, then opens the preview
     * with a custom transition.
     */
    public static void start(Activity activity, ArrayList<MattingTabItem> tabItems, int categoryId, ArrayList<MattingBean> mattingList, int index) {
        Intent intent = new Intent(activity, MattingPreviewActivity.class);
        intent.putParcelableArrayListExtra(EXTRA_TAB_LIST, tabItems);
        intent.putExtra(EXTRA_CATEGORY_ID, categoryId);
        intent.putParcelableArrayListExtra(EXTRA_LIST, mattingList);
        intent.putExtra(EXTRA_LIST_INDEX, index);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.to_dialog_custom_center_in, R.anim.to_dialog_custom_center_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_matting_preview;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ScreenUtils.applyStatusBarPadding(this, this.mHeaderView);
        // A missing category or index falls back to 0.
        this.categoryId = this.getIntent().getIntExtra(EXTRA_CATEGORY_ID, 0);
        this.tabItems = this.getIntent().getParcelableArrayListExtra(EXTRA_TAB_LIST);
        this.mattingList = this.getIntent().getParcelableArrayListExtra(EXTRA_LIST);
        this.currentIndex = this.getIntent().getIntExtra(EXTRA_LIST_INDEX, 0);
        // The view model is scoped to this activity, so it outlives configuration changes together
        // with its loaded data.
        this.viewModel = new ViewModelProvider(this).get(MattingListViewModel.class);
        this.mHeaderView.setOnIconClickListener(new CommonHeaderView.OnIconClickListener() {
            @Override
            public void onLeftIconClick(View v) {
                MattingPreviewActivity.this.finish();
            }
        });
        this.pagerAdapter = new PreviewPagerAdapter(this.getSupportFragmentManager());
        // The adapter gets the list reference, not a copy, so items appended by the observer show
        // up after notifyDataSetChanged.
        this.pagerAdapter.setMattings(this.mattingList);
        this.mViewPager.setAdapter(pagerAdapter);
        this.mViewPager.setCurrentItem(this.currentIndex);
        this.viewModel.mattings.observe(this, new Observer<List<MattingBean>>() {
            @Override
            public void onChanged(List<MattingBean> mattingBeans) {
                // Only beans the list doesn't already contain (by equals) are appended. A null or
                // empty result, or one that adds nothing new, marks the end of the data. For
                // example, 20 shown items plus 20 new ones make 40 pages.
                if (mattingBeans != null && mattingBeans.size() > 0) {
                    boolean update = false;
                    for (MattingBean bean : mattingBeans) {
                        if (!mattingList.contains(bean)) {
                            mattingList.add(bean);
                            update = true;
                        }
                    }
                    if (update)
                        pagerAdapter.notifyDataSetChanged();
                    else
                        hasMoreData = false;
                } else {
                    hasMoreData = false;
                }
            }
        });
        // Run after the pager is set up, so updateTitle can read its current item.
        showFingerGuide();
        updateTitle();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                // The title follows the selected page.
                updateTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Loading starts at once, so the ad is likely to be ready by the time the user taps.
        this.loadRewardAd();
        EventReporter.trackPageExposure(AppSaPage.MATTING_PREVIEW);
    }

    @OnClick(R.id.ll_action)
    public void onAction() {
        // Both branches fall through to the statistics below, so every tap is reported whether or
        // not it is unlocked.
        if (this.unlocked)
            this.goNext();
        else
            this.showRewardAd();
        // The header title at the time of the tap is reported as the picture name.
        String title = this.mHeaderView.getTitle().toString();
        UmengEventBuilder.of("click_preview_choose").addParam("picture_name", title).send();
        UmengEventBuilder.of("click_choose").send();
        EventReporter.trackElementClick(AppSaPage.MATTING_PREVIEW, "点击选这个");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared after use, so a later resume doesn't open the picker again.
        if (this.goNextOnResume) {
            this.goNext();
            this.goNextOnResume = false;
        }
    }

    private void updateTitle() {
        // Reads the pager's current item rather than currentIndex; an empty title leaves the
        // previous title in place.
        MattingBean bean = this.mattingList.get(this.mViewPager.getCurrentItem());
        if (!TextUtils.isEmpty(bean.title)) {
            this.mHeaderView.setTitle(bean.title);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showFingerGuide() {
        // The guide shows only until its first touch; the stored flag makes later visits skip it.
        final CacheStore cache = CacheStore.getStore("board_cache");
        if (!cache.getBoolean("SP_KEY_MATTING_FINGER_GUIDE_SHOWED", false)) {
            mFingerGuideLay.setVisibility(View.VISIBLE);
            mLottieAnimationView.playAnimation();
            // The animation loops until the overlay is hidden.
            mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
            mFingerGuideLay.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        mFingerGuideLay.setVisibility(View.GONE);
                        cache.putBoolean("SP_KEY_MATTING_FINGER_GUIDE_SHOWED", true);
                    }
                    // Returning false leaves the touch unconsumed.
                    return false;
                }
            });
        }
    }

    /**
     * A failed load unlocks directly, a pending load shows a wait toast, and a loaded ad plays.
     * When none of these applies, for example after the ad has already started, the tap does
     * nothing.
     */
    public void showRewardAd() {
        if (this.adSkipUnlock) {
            this.unlock();
        } else if (this.adLoading) {
            ToastUtils.showToast("请稍等，正在解锁中...");
        } else if (this.rewardAd != null) {
            this.rewardAd.show(this);
        }
    }

    private void unlock() {
        this.unlocked = true;
        // The title is refreshed after the flag is set.
        this.updateTitle();
    }

    public void loadRewardAd() {
        // Guard against overlapping loads; adLoading clears again on a load error or when an ad
        // arrives.
        if (this.adLoading) {
            return;
        }
        this.adLoading = true;
        // The ad config takes its title and its id from this scene.
        AdScene scene = AdScene.REWARD_VIDEO_INTERNAL;
        AdConfig config = new AdConfig.Builder()
                .title(scene.getAdSceneDesc())
                .url(scene.getAdSceneId())
                .build();
        AdManager.getInstance().loadAdWithListener(this, config, new RewardAdAdapter() {
            @Override
            public void onLoadError(AdError2 adError, AdTraceInfo adInfo) {
                super.onLoadError(adError, adInfo);
                adLoading = false;
                // A failed load lets the user through without watching an ad.
                adSkipUnlock = true;
            }

            @Override
            public void onAdChanged(RewardVideoAd newAdInfo, AdTraceInfo oldAdInfo, boolean parallel) {
                super.onAdChanged(newAdInfo, oldAdInfo, parallel);
                adLoading = false;
                // Stores the ready ad for showRewardAd and ends the loading state.
                rewardAd = newAdInfo;
            }

            @Override
            public void onPlayStart(AdTraceInfo adInfo) {
                super.onPlayStart(adInfo);
                // Cleared as soon as play starts, and nothing here loads a replacement.
                rewardAd = null;
                ToastUtils.showToast("看完视频-解锁功能");
            }

            @Override
            public void onPlayEnd(AdTraceInfo adInfo) {
                super.onPlayEnd(adInfo);
                // The picker isn't started here; it is deferred to onResume, after the ad screen
                // has gone.
                goNextOnResume = true;
            }

            @Override
            public void onClosed(AdTraceInfo adInfo) {
                super.onClosed(adInfo);
                // Closing unlocks even if play didn't reach the end; in that case the user has to
                // tap again to go on.
                unlock();
            }
        });
    }

    private void goNext() {
        this.requestPermissionAndPick();
    }

    private void requestPermissionAndPick() {
        // The subscription is handed to addDisposable; if permission is denied, nothing happens.
        this.addDisposable(new RxPermissions(this)
                .request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            MediaPicker.from(MattingPreviewActivity.this)
                                    .showCamera(true)
                                    .setCallback(new PickCallback() {
                                        @Override
                                        public void onResult(@NonNull Context context, @NonNull List<MediaData> list) {
                                            // An empty result is ignored, and only the first
                                            // item's path is passed on.
                                            if (list.size() <= 0) {
                                                return;
                                            }
                                            String path = list.get(0).getPath();
                                            MattingEditActivity.start(MattingPreviewActivity.this,
                                                    tabItems,
                                                    categoryId,
                                                    mattingList,
                                                    currentIndex,
                                                    path);
                                            // Finishing removes the preview from the back stack
                                            // once the editor has opened.
                                            MattingPreviewActivity.this.finish();
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    })
                                    .start();
                        }
                    }
                }));
    }

    public class PreviewPagerAdapter extends FragmentPagerAdapter {
        /**
         * How close to the end of the list a page must be before the next page is fetched.
         */
        public static final int PREFETCH_THRESHOLD = 5;
        public List<MattingBean> mattings;

        public PreviewPagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible fragment is resumed; the others stay started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void setMattings(List<MattingBean> mattings) {
            this.mattings = mattings;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Load the next page when the user nears the end of the list
            if (this.mattings.size() > PREFETCH_THRESHOLD && position > this.mattings.size() - PREFETCH_THRESHOLD && hasMoreData) {
                int page = (this.mattings.size() / 20) + 1;
                viewModel.loadMattings(categoryId, page, 20);
            }
            return MattingPreviewFragment.newInstance(this.mattings.get(position));
        }

        @Override
        public int getCount() {
            // The count reads the shared list, so it grows as the observer appends.
            return this.mattings.size();
        }
    }
}
