package com.reader.app.ads.banner.model;

import ad.banner.model.BannerItem;

/** A banner from the ad SDK ("banner_baidu"): the picture and the command a tap opens. */
public class BannerSdkItem extends BannerItem {
    public String picUrl;
    public String androidCmd;
}
