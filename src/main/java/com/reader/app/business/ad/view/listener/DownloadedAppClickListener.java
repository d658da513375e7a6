package com.reader.app.business.ad.view.listener;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;
import reader.ad.banner.AdBannerView;

/**
 * The listener of the reminder banner for an app whose download has finished (retarget scene): the
 * download button installs it; the listener logs the clicks and the show under the ad's key.
 */
public class DownloadedAppClickListener extends BannerClickListener implements AdBannerView.AdBannerListener {
    public final String adKey;

    public DownloadedAppClickListener(boolean isVideo, String adKey) {
        super(isVideo);
        this.adKey = adKey;
    }

    @Override
    String getAdId() {
        return adKey;
    }

    @Override
    public void onRootClick() {
        AdStatsReporter.reportClick(AdScene2.RETARGET, AdElementType.HOT_AREA, adKey);
    }

    @Override
    public void onImageClick() {
        AdStatsReporter.reportClick(AdScene2.RETARGET, AdElementType.IMAGE, adKey);
    }

    @Override
    public void onNameClick() {
        AdStatsReporter.reportClick(AdScene2.RETARGET, AdElementType.TITLE, adKey);
    }

    @Override
    public void onDescClick() {
        AdStatsReporter.reportClick(AdScene2.RETARGET, AdElementType.SUB_TITLE, adKey);
    }

    @Override
    public void onDownloadButtonClick() {
        AdStatsReporter.reportClick(AdScene2.RETARGET, AdElementType.BUTTON, adKey);
    }

    @Override
    public void onDownloadStarted() {
        AdStatsReporter.reportClick(AdScene2.RETARGET, AdElementType.BUTTON, adKey);
    }

    @Override
    public void onAdExposed() {
        AdStatsReporter.reportShow(AdScene2.RETARGET, null, adKey);
    }
}
