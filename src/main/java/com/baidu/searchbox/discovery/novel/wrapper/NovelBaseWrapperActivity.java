/*
 * On a night-mode change, reapplies immersion if it was already enabled, then enables immersion
 * and sets the display mode from the GC9 colour.
 */
package com.baidu.searchbox.discovery.novel.wrapper;

import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;

public class NovelBaseWrapperActivity extends NovelBaseActivity {
    @Override
    public void onNightModeChanged(boolean isFirstLaunch) {
        if (this.immersionEnabled) {
            applyImmersion();
        }
        setImmersionEnabled(true);
        setDisplayMode(NovelAdUtils.getColorById(R.color.GC9));
    }


}
