/*
 * Shows the feed of one news channel. start puts the NewsChannel into the intent; initViews reads
 * it back, titles the screen with its name and places a NewsFeedFragment for it in the content
 * container. Without a channel in the intent, the screen closes at once.
 */
package com.pribeza.board.v_x_b.a_x_b.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pribeza.board.R;
import com.pribeza.board.model.NewsChannel;
import com.pribeza.board.v_x_b.fragment.news.NewsFeedFragment;

import app.ui.base.BaseActivity2;

/**
 * One channel's feed on its own screen, opened from the channel grid of the news tab.
 */
public class NewsActivity extends BaseActivity2 {

    public static final String EXTRA_CHANNEL = "extra_channel";

    public NewsChannel channel;

    public static void start(Activity activity, NewsChannel channel) {
        Intent intent = new Intent(activity, NewsActivity.class);
        // initViews reads this extra with getParcelableExtra under the same key.
        intent.putExtra(EXTRA_CHANNEL, channel);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public View getTitleBarView() {
        return findViewById(R.id.tool_bar);
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        channel = getIntent().getParcelableExtra(EXTRA_CHANNEL);
        // The back button is wired before the channel check, so it works even on the path that
        // finishes early.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Returning here keeps channelName from being read on a null channel.
        if (channel == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(channel.channelName);
        // Only on first creation: after recreation the fragment manager restores the fragment, and
        // replacing it again would start a new feed.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_content, NewsFeedFragment.newInstance(channel, "news_channel"))
                    .commit();
        }
    }
}
