package novel.ad.data.material;

/** The app details an ad's material carries: app name, version, developer and privacy page. */
public class ExtInfo {

    public String appName;
    public String version;
    public String developer;
    public String privacyUrl;
}
