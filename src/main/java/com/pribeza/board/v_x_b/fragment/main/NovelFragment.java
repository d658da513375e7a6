/*
 * Hosts a Baidu novel content view and drives a reading-task timer. lazyLoad builds the novel view
 * with a feed user id and the configured font size and adds it to the container. An event-bus
 * message can create a ReadTimer, which each resume restarts, each pause asks to schedule a
 * background check, and destroy releases. Pause also reports visible time in seconds.
 */
package com.pribeza.board.v_x_b.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.CPUNovelAd;
import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.pribeza.board.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.board.viewmodel.gold.GoldTaskViewModel;
import app.umeng.UmengEventBuilder;
import app.screen.ScreenUtils;
import app.bus.EventBusHelper;
import app.bus.EventMessage;
import app.reading.timer.ReadTimer;
import app.ui.base.BaseFragment;
import app.ad.feed.FeedUtils;
import app.core.common.service.font.FontSizeConfig;
import app.theme.statusbar.ThemeUtils;

public class NovelFragment extends BaseFragment {

    @BindView(R.id.fl_container)
    public FrameLayout mFlContainer;

    public View novelView;
    public long resumeTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach onStartTask for
        // the fragment's whole life, even while no view exists.
        EventBusHelper.register(this);
        // Activity-scoped, so this lookup and the one in initView return the same
        // GoldTaskViewModel the activity uses.
        activityViewModel = new ViewModelProvider(getActivity()).get(GoldTaskViewModel.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // taskController is null until a qualifying event starts it; the same null check guards
        // pause and resume.
        if (taskController != null) {
            taskController.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (taskController != null) {
            taskController.scheduleBackgroundCheck();
        }
        // resumeTime stays 0 before the first resume, so no duration is sent then.
        if (resumeTime > 0) {
            // Visible time in seconds since the last resume
            int duration = (int) (System.currentTimeMillis() - resumeTime) / 1000;
            UmengEventBuilder.of("show_novels_interface_time").setDuration(duration).send();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ThemeUtils.setLightStatusBar(getActivity());
        resumeTime = System.currentTimeMillis();

        if (taskController != null) {
            taskController.restartTimer();
        }
    }

    public ReadTimer taskController;
    public GoldTaskViewModel activityViewModel;

    // Starts the reading timer for task 5 when event code 7 arrives and rewards are left
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartTask(EventMessage<Integer> message) {
        // Delivered on the main thread. Only code 7 carrying 5, with config 5 showing a rest count
        // above zero, creates a timer. Each such event assigns a new ReadTimer to the field.
        if (message.getCode() == 7) {
            if (message.getData().intValue() == 5) {
                if (activityViewModel.findConfigById(5).getTimeGranularityRestCount() > 0) {
                    taskController = new ReadTimer();
                    taskController.startTimer();
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ScreenUtils.applyStatusBarPadding(getContext(), mFlContainer);
        activityViewModel = new ViewModelProvider(getActivity()).get(GoldTaskViewModel.class);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The request carries the feed user id and the current font size. Each lazyLoad call adds
        // another novel view to the container.
        CPUWebAdRequestParam addParam = new CPUWebAdRequestParam.Builder()
                .setCustomUserId(FeedUtils.getFeedUuid())
                .setLpFontSize(FontSizeConfig.getFontSize()).build();
        CPUNovelAd novelAd = new CPUNovelAd(getContext(), "YOUR_BAIDU_APP_ID", addParam);
        novelView = novelAd.getNovelView();
        mFlContainer.addView(novelView);

        UmengEventBuilder.of("show_novels_interface").send();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main_novel;
    }
}
