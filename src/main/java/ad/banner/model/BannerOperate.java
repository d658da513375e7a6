package ad.banner.model;

import host.api.novel.ad.model.card.app.AppInfo;

/** The app an afd banner offers for download: its card info, package and download command. */
public class BannerOperate {
    public AppInfo appInfo;
    public String packageName;
    public String cmd;
}
