package com.baidu.searchbox.story;

import android.view.View;

import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;

import track.ui.view.click.ViewClickTracker;

@Deprecated
public class ReaderAdvertisementActivity extends NovelBaseActivity implements View.OnClickListener {

    /**
     * The click is only recorded; no other action follows.
     */
    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
    }
}
