/*
 * Shows the apps held by an AppListViewModel shared through the activity, and lets the user flip
 * each app's check flag by tapping its row. Tapping the button, or an automatic button pulse when
 * the fragment was created in auto mode, slides the visible rows off to the left one after
 * another. When the slide ends, the number of checked apps is posted to the view model's
 * countLive, and the list is cleared. initView reads the arguments, subscribes to the view model,
 * builds the list, and only then starts auto mode. isAnimating stops a second slide from being
 * started by a click or by auto mode.
 */
package com.pribeza.board.v_x_b.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.AppBean;
import app.board.adapter.AppAdapter;
import app.board.viewmodel.AppListViewModel;
import app.tracking.events.EventReporter;
import app.umeng.UmengEventBuilder;
import app.ui.base.BaseFragment;
import app.common.ui.base.adapter.BaseListener;

import java.util.ArrayList;
import java.util.List;

public class AccelerateScanResultFragment extends BaseFragment implements BaseListener<AppBean> {

    /**
     * Each row's slide starts this many milliseconds after the previous one, so three visible rows
     * start at 0, 50 and 100 ms.
     */
    public static final long ANIM_STAGGER_DELAY = 50L;
    public static final long ANIM_DURATION = 250L;
    public static final String EXTRA_IS_AUTO = "IS_AUTO";
    @BindView(R.id.tv_title)
    public TextView mTvTitle;

    @BindView(R.id.btn_acc)
    public TextView mAccBtn;

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    public AppAdapter adapter;
    public List<AppBean> appList = new ArrayList<>();
    public LinearLayoutManager layoutManager;

    /**
     * Read from the arguments in initView; when true, the pulse and the exit slide run without a
     * tap.
     */
    public boolean isAuto;
    public AppListViewModel viewModel;
    /**
     * Set when a slide starts and checked by onClick and startAutoAnimation so that a second slide
     * cannot begin.
     */
    public boolean isAnimating;
    /**
     * Builds one translation animator per row view the layout manager returns, each moving from 0
     * to minus the layout manager's width so the row leaves past the left edge.
     */
    private void playExitAnimation() {
        isAnimating = true;
        AnimatorSet animatorSet = new AnimatorSet();
        List<Animator> animatorList = new ArrayList<>();
        long startDelay = 0;

        for (int i = 0; i <= appList.size(); i++) {
            // getChildAt only returns attached views, so rows scrolled out of sight get no
            // animator and empty slots are skipped.
            View childAt = layoutManager.getChildAt(i);
            if (childAt != null) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(childAt, View.TRANSLATION_X, 0, -layoutManager.getWidth());
                anim.setDuration(ANIM_DURATION);
                anim.setStartDelay(startDelay);
                startDelay += ANIM_STAGGER_DELAY;
                animatorList.add(anim);
            }
        }

        // All animators are played together, but their growing start delays make the rows leave in
        // a cascade.
        animatorSet.playTogether(animatorList);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The count must be taken before clear(), otherwise it would always be zero.
                int count = countCheckedApps();
                appList.clear();
                adapter.notifyDataSetChanged();
                // postValue hands the count to observers of the shared view model on the main
                // thread.
                viewModel.countLive.postValue(count);
            }
        });
        animatorSet.start();
    }

    /**
     * Returns 0 for a null or empty list; rows flagged true, false, true give 2.
     */
    private int countCheckedApps() {
        int size = 0;
        if (appList != null && !appList.isEmpty()) {
            for (AppBean appInfo : appList) {
                if (appInfo.isCheck) {
                    size++;
                }
            }
        }
        return size;
    }

    // In auto mode, pulse the button once and then run the exit animation.
    private void startAutoAnimation() {
        if (!isAuto || isAnimating) {
            return;
        }

        AnimatorSet bouncer = new AnimatorSet();
        // The button scales 1.0 to 0.7 and back over 400 ms after a 1200 ms delay, so the exit
        // slide begins about 1.6 s after initView.
        ObjectAnimator bounceAnimX = ObjectAnimator.ofFloat(mAccBtn, "scaleX", 1.0f, 0.7f, 1.0f);
        ObjectAnimator bounceAnimY = ObjectAnimator.ofFloat(mAccBtn, "scaleY", 1.0f, 0.7f, 1.0f);
        bouncer.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playExitAnimation();
            }
        });

        bouncer.playTogether(bounceAnimX, bounceAnimY);
        bouncer.setStartDelay(1200);
        bouncer.setDuration(400);
        bouncer.setInterpolator(new AccelerateDecelerateInterpolator());
        bouncer.start();
    }

    /**
     * The binding class routes the button's clicks here through a debouncing listener.
     */
    @OnClick(R.id.btn_acc)
    public void onClick(View view) {
        if (isAnimating) {
            return;
        }
        UmengEventBuilder.of("click_phone_speed_btn").send();
        EventReporter.trackElementClick(AppSaPage.ACC_DETAIL, "点击一键加速");
        playExitAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static AccelerateScanResultFragment newInstance(boolean isAutoStart) {
        AccelerateScanResultFragment fragment = new AccelerateScanResultFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_IS_AUTO, isAutoStart);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_accelerate_scan_result;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Relies on the arguments Bundle set by newInstance.
        isAuto = getArguments().getBoolean(EXTRA_IS_AUTO);

        viewModel = new ViewModelProvider(requireActivity()).get(AppListViewModel.class);
        // The observer follows the fragment's lifecycle. Each list updates the title with its
        // size, replaces appList so that later counting and the exit loop see the newest list, and
        // passes the list to the adapter.
        viewModel.apps.observe(this, list -> {
            mTvTitle.setText(Html.fromHtml(getString(R.string.acc_scan_result_title, list.size())));
            appList = list;
            adapter.setData(list);
        });

        layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        // The observer above uses adapter, so it relies on no value arriving before this line
        // runs.
        adapter = new AppAdapter(getContext(), R.layout.item_installed_app, appList, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Called last so that the button, adapter and layout manager all exist before the pulse
        // and the slide.
        startAutoAnimation();
    }

    @Override
    public void onItemClicked(int position, AppBean item) {
        // Flipping the flag on the bean itself is what countCheckedApps later reads; only this row
        // is redrawn.
        item.setIsCheck(!item.isCheck);
        adapter.notifyItemChanged(position);
    }
}
