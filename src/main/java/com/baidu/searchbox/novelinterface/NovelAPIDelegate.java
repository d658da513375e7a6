package com.baidu.searchbox.novelinterface;

import android.view.ViewGroup;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

/**
 * What the host app gives the novel SDK (set on VideoPlayerApi.PlayerHelper.novelDelegate): the
 * device id, and the ads the reader shows in its banner, between pages and on background changes.
 */
public interface NovelAPIDelegate {

    String getCUid();

    /** Fill the reader's bottom banner container for the book being read. */
    void onRequestBannerAdView(ViewGroup bannerContainer, NovelInfo info);

    /** Fill the ad page shown between two pages. */
    void onRequestInterstitialAdView(ViewGroup adContainer, NovelInfo info);

    /** The ad in this container became visible. */
    void onNotifyImpression(ViewGroup adContainer);

    /** The reader's background colour or night mode changed; ad views follow it. */
    void onReaderBackgroundChanged(ViewGroup interstitialContainer, ViewGroup bannerContainer, int backgroundColor, boolean nightMode);
}
