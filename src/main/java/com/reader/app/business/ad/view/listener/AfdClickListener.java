package com.reader.app.business.ad.view.listener;

import java.util.List;

import ads.track.AdElementType;
import ads.track.AdScene2;
import app.novel.ad.stats.AdStatsReporter;
import reader.ad.banner.AdBannerView;

/**
 * An afd banner's listener. A tap logs the click (click monitor urls and the ad log) and opens the
 * deeplink, or the landing page when there is none; the banner's show pings the show monitor urls.
 * type names the banner style ("small", "largeDownload" ...).
 */
public class AfdClickListener extends BannerClickListener implements AdBannerView.AdBannerListener {
    public final String type;
    public final String deeplinkCmd;
    public final String jumpUrl;
    public final String adId;
    public final String brandName;
    public final String brandUrl;
    public final List<String> monitorShowUrls;
    public final List<String> monitorClickUrls;
    public final int prefetchUpload;
    public final String lpRealUrl;

    public AfdClickListener(boolean isVideo, String type, String deeplinkCmd, String jumpUrl, String adId,
                            String brandName, String brandUrl, List<String> monitorShowUrls,
                            List<String> monitorClickUrls, int prefetchUpload, String lpRealUrl) {
        super(isVideo);
        this.type = type;
        this.deeplinkCmd = deeplinkCmd;
        this.jumpUrl = jumpUrl;
        this.adId = adId;
        this.brandName = brandName;
        this.brandUrl = brandUrl;
        this.monitorShowUrls = monitorShowUrls;
        this.monitorClickUrls = monitorClickUrls;
        this.prefetchUpload = prefetchUpload;
        this.lpRealUrl = lpRealUrl;
    }

    @Override
    String getAdId() {
        return adId;
    }

    /** Pings the click monitor urls and logs the click on the element. */
    public void logClick(AdElementType element) {
        AdStatsReporter.reportUrls(monitorClickUrls);
        AdStatsReporter.reportClick(AdScene2.NOVELDETAIL, element, adId);
    }

    /** Logs the click on the element and opens the deeplink, else the landing page. */
    public void click(AdElementType element) {
        logClick(element);
        if (!open(deeplinkCmd)) {
            open(jumpUrl);
        }
    }

    @Override
    public void onRootClick() {
        click(AdElementType.HOT_AREA);
    }

    @Override
    public void onImageClick() {
        click(AdElementType.IMAGE);
    }

    @Override
    public void onNameClick() {
        click(AdElementType.USERNAME);
    }

    @Override
    public void onDescClick() {
        click(AdElementType.TITLE);
    }

    @Override
    public void onDownloadButtonClick() {
        click(AdElementType.BUTTON);
    }

    @Override
    public void onDownloadStarted() {
        logClick(AdElementType.BUTTON);
    }

    @Override
    public void onAdExposed() {
        AdStatsReporter.reportUrls(monitorShowUrls);
        AdStatsReporter.reportShow(AdScene2.NOVELDETAIL, null, adId);
    }
}
