/*
 * Web tab for the union home page. Its URL is the base URL plus "/boxnovel/homepage", passed
 * through decryptText and then NovelHomeActivity.processTabUrl. Its stat id is fixed.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.player.base.VideoPlayerApi;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;

/**
 * 联盟home页
 */
public class NovelUnionHomeTab extends NovelWebTab {

    public NovelUnionHomeTab(Context context) {
        super(context);
    }

    /**
     * Empty body without super.onResume, so no resume work from the parent class runs for this
     * tab.
     */
    @Override
    public void onResume() {
        // do not call notifyShow
    }

    @Override
    public String getUrl() {
        // The path is appended to NetworkUtils.getBaseUrl before decryptText runs on the whole
        // string.
        String url = String.format("%s/boxnovel/homepage", NetworkUtils.getBaseUrl());
        url = VideoPlayerApi.PlayerHelper.decryptText(url);
        return NovelHomeActivity.processTabUrl(url);
    }

    @Override
    public String getTabId() {
        // The third argument, the Chinese label, names the tab in stats.
        return NovelUtility.buildStatJson("homepage", "", "联盟home页");
    }
}
