package com.reader.app.business.ad.view.listener;

import java.util.List;

import ads.track.AdElementType;

/**
 * A video afd banner's listener: a tap on the picture plays the video (videoCmd) when there is one;
 * the rest is as for the picture banners.
 */
public class AfdVideoClickListener extends AfdClickListener {
    public String videoCmd;

    public AfdVideoClickListener(boolean isVideo, String type, String deeplinkCmd, String jumpUrl, String adId,
                                 String brandName, String brandUrl, List<String> monitorShowUrls,
                                 List<String> monitorClickUrls, int prefetchUpload, String lpRealUrl) {
        super(isVideo, type, deeplinkCmd, jumpUrl, adId, brandName, brandUrl, monitorShowUrls,
                monitorClickUrls, prefetchUpload, lpRealUrl);
    }

    @Override
    public void onImageClick() {
        if (videoCmd == null || videoCmd.isEmpty()) {
            super.onImageClick();
            return;
        }
        logClick(AdElementType.VIDEO);
        open(videoCmd);
    }
}
