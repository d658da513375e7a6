/*
 * Web tab for the recommend page. Its URL comes from NetworkUtils.getRecommendUrl, passed through
 * decryptText and then NovelHomeActivity.processTabUrl. Its stat id is a fixed buildStatJson
 * value.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.player.base.VideoPlayerApi;
import app.novel.net.callback.NetworkUtils;
import app.novel.reader.NovelUtility;

public class NovelRecommendTab extends NovelWebTab {

    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getTabId() {
        return NovelUtility.buildStatJson("recommend", "", "推荐页面");
    }

    @Override
    public String getUrl() {
        // Order matters: decryptText runs before processTabUrl.
        String url = NetworkUtils.getRecommendUrl();
        url = VideoPlayerApi.PlayerHelper.decryptText(url);
        return NovelHomeActivity.processTabUrl(url);
    }

}
