/*
 * Routes every tap on a picture-and-text banner, whether on the root, the picture, the name, the
 * description or the download button, to one shared command opened through open; download starts
 * and exposures are received but do nothing.
 */
package com.reader.app.business.ad.view.listener;

import reader.ad.banner.AdBannerView;

/** A picture-and-text banner's listener: a tap on any part opens its command. */
public class PicTextBannerClickListener extends BannerClickListener implements AdBannerView.AdBannerListener {
    public final String cmd;

    public PicTextBannerClickListener(boolean isVideo, String cmd) {
        super(isVideo);
        this.cmd = cmd;
    }

    @Override
    public void onRootClick() {
        open(cmd);
    }

    @Override
    public void onImageClick() {
        open(cmd);
    }

    @Override
    public void onNameClick() {
        open(cmd);
    }

    @Override
    public void onDescClick() {
        open(cmd);
    }

    @Override
    public void onDownloadButtonClick() {
        open(cmd);
    }

    /**
     * Nothing is logged here, unlike the retarget banner's listener, which reports both of these
     * events.
     */
    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onAdExposed() {
    }
}
