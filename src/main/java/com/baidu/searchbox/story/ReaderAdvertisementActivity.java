/*
 * Activity that only passes each click it receives in onClick to ViewClickTracker.
 */
package com.baidu.searchbox.story;

import android.view.View;

import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;

import lib.stats.tracker.click.ViewClickTracker;

@Deprecated
public class ReaderAdvertisementActivity extends NovelBaseActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ViewClickTracker.trackClick(v);
    }
}
