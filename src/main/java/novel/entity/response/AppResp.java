package novel.entity.response;

import novel.ad.app.AppInfo;

/** The app an ad downloads: its key, name, details and download address. */
public class AppResp {

    public String appKey;
    public String appName;
    public String downloadUrl;
    public AppInfo appInfo;
}
