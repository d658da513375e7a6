/*
 * Lists every channel from ChannelViewModel.allChannels by name in a grid. Tapping one adds it to
 * the view model's recent channels and opens NewsActivity for it. channels and the adapter's names
 * are filled in the same order, so a grid position indexes both.
 */
package com.pribeza.board.v_x_b.a_x_b.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pribeza.board.R;
import com.pribeza.board.model.NewsChannel;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity2;
import app.viewmodel.ChannelViewModel;

/**
 * Every channel of the news tab in a grid; a tap records it as recent and opens its feed.
 */
public class NewsChannelActivity extends BaseActivity2 {

    /**
     * Kept as a field so the click listener can map a grid position back to its channel.
     */
    public final List<NewsChannel> channels = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, NewsChannelActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_channel;
    }

    @Override
    public View getTitleBarView() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("全部频道");
        // Declared final so the anonymous click listener below can use it.
        final ChannelViewModel viewModel = new ViewModelProvider(this).get(ChannelViewModel.class);
        channels.addAll(ChannelViewModel.allChannels());
        List<String> names = new ArrayList<>();
        for (NewsChannel channel : channels) {
            names.add(channel.channelName);
        }
        GridView gridView = findViewById(R.id.grid_channels);
        // Each grid cell shows one channel name through the platform's single-text item layout.
        gridView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is valid here because names and channels have the same size and order.
                NewsChannel channel = channels.get(position);
                // The channel is recorded as recent before its feed is opened.
                viewModel.addRecentChannel(channel);
                NewsActivity.start(NewsChannelActivity.this, channel);
            }
        });
    }
}
