package com.reader.app.business.ad.view.listener;

import app.novel.module.ad.reader.banner.handler.BaseListener;

/** An ad SDK banner's listener: a tap opens its command. */
public class SdkBannerClickListener extends BannerClickListener implements BaseListener {
    public final String cmd;

    public SdkBannerClickListener(boolean isVideo, String cmd) {
        super(isVideo);
        this.cmd = cmd;
    }

    @Override
    public void onClick() {
        open(cmd);
    }
}
