/*
 * Header grid of news channel shortcuts, shown as a four-column RecyclerView over the fixed
 * CHANNELS entries. The attrs constructor first copies CHANNELS into channels and gets the
 * activity-scoped ChannelViewModel, then builds the grid and its adapter over that list. A tap on
 * a normal channel stores it as recent in the view model and opens NewsActivity, the
 * MORE_CHANNEL_ID entry opens NewsChannelActivity, and every tap goes to two analytics calls.
 */
package com.pribeza.board.v_x_b.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.NewsChannel;
import com.pribeza.board.v_x_b.a_x_b.news.NewsActivity;
import com.pribeza.board.v_x_b.a_x_b.news.NewsChannelActivity;

import java.util.ArrayList;
import java.util.List;

import app.viewmodel.ChannelViewModel;
import app.umeng.UmengEventBuilder;
import app.screen.ScreenUtils2;
import app.common.ui.base.adapter.BaseListAdapter;
import app.common.ui.base.adapter.BaseListener;
import app.common.ui.base.adapter.ViewHolder;
import app.tracking.events.EventReporter;

public class NewsHeaderView extends FrameLayout {

    /**
     * Sentinel id for the trailing entry that opens the full channel list instead of a single
     * channel.
     */
    public static final int MORE_CHANNEL_ID = -1;

    /**
     * Eight entries in a four-column grid give two full rows, with the sentinel last.
     */
    public static final NewsChannel[] CHANNELS = {
            new NewsChannel(1043, "健康", R.drawable.bg_item_news_header1),
            new NewsChannel(2013, "太极", R.drawable.bg_item_news_header2),
            new NewsChannel(2014, "中医", R.drawable.bg_item_news_header3),
            new NewsChannel(2015, "养生", R.drawable.bg_item_news_header4),
            new NewsChannel(2016, "菜谱", R.drawable.bg_item_news_header5),
            new NewsChannel(2020, "书法", R.drawable.bg_item_news_header6),
            new NewsChannel(2021, "收藏", R.drawable.bg_item_news_header7),
            new NewsChannel(MORE_CHANNEL_ID, "全部 >", R.drawable.bg_item_news_header8),
    };

    public List<NewsChannel> channels = new ArrayList<>();
    public RecyclerView recyclerView;
    public BaseListAdapter<NewsChannel> adapter;
    public ChannelViewModel viewModel;

    public NewsHeaderView(@NonNull Context context) {
        super(context);
    }

    /**
     * refresh() needs an instance built through this constructor, since the Context-only one
     * leaves adapter and viewModel unset.
     */
    public NewsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViewModel();
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        recyclerView = new RecyclerView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtils2.dp2px(8.0f);
        layoutParams.leftMargin = ScreenUtils2.dp2px(10f);
        layoutParams.rightMargin = ScreenUtils2.dp2px(10f);
        layoutParams.bottomMargin = ScreenUtils2.dp2px(12f);
        addView(recyclerView, layoutParams);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Each bind sets name, background and text size anew, so notifyDataSetChanged picks up a
        // changed news_tab_text_size.
        adapter = new BaseListAdapter<NewsChannel>(getContext(), R.layout.item_news_header, channels) {
            @Override
            public void convert(ViewHolder holder, NewsChannel channel) {
                TextView textView = (TextView) holder.getView(R.id.tv_content);
                textView.setText(channel.channelName);
                textView.setBackgroundResource(channel.bgRes);
                textView.setTextSize(ScreenUtils2.px2dpTruncated(NewsHeaderView.this.getResources().getDimension(R.dimen.news_tab_text_size)));
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseListener<NewsChannel>() {
            @Override
            public void onItemClicked(int position, NewsChannel channel) {
                // Both branches cast the context to Activity, so the view must be hosted directly
                // by an activity; the analytics below run for the sentinel too.
                if (channel.id != MORE_CHANNEL_ID) {
                    getViewModel().addRecentChannel(channel);
                    NewsActivity.start(((Activity) getContext()), channel);
                } else {
                    NewsChannelActivity.start(((Activity) getContext()));
                }
                UmengEventBuilder.of("click_function_area")
                        .addParam("position", channel.channelName)
                        .send();

                EventReporter.trackElementClick(AppSaPage.NEWS_TAB, channel.channelName);
            }
        });
    }

    private void initViewModel() {
        // The cast requires an AppCompatActivity host; the provider is scoped to that activity, so
        // other callers in it get the same ChannelViewModel instance.
        AppCompatActivity context = ((AppCompatActivity) getContext());
        viewModel = new ViewModelProvider(context).get(ChannelViewModel.class);
        for (NewsChannel channel : CHANNELS) {
            channels.add(channel);
        }
    }

    private ChannelViewModel getViewModel() {
        return viewModel;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }
}
