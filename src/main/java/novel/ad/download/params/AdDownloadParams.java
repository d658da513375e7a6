package novel.ad.download.params;

import android.net.Uri;

/**
 * What an app download ad downloads and opens: the app's name, icon, package, download address and
 * key, the advertiser's extra, and the deeplink (as Uri or text) or page opened once installed.
 */
public class AdDownloadParams {

    public String name;
    public String iconUrl;
    public String downloadUrl;
    public String downloadKey;
    public String packageName;
    public String extra;
    public Uri deeplinkUri;
    public String deeplinkUrl;
    public String openUrl;
}
