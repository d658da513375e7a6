package novel.ad.inner.model;

import android.net.Uri;

/** A finished app download offered again in the banner: the record's file, app and show count. */
public class BannerDownloadAd {

    public String url;
    public String title;
    public String packageName;
    public String iconUrl;
    public String mimeType;
    public String savePath;
    public String extra;
    public Uri uri;
    public int showCount;
}
