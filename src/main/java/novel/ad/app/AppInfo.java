package novel.ad.app;

/**
 * The app behind a download ad as the novel ad server describes it: name, version, developer,
 * icon, and the privacy and permission pages.
 */
public class AppInfo {

    public String appName;
    public String versionName;
    public String developerName;
    public String privacyUrl;
    public String permissionUrl;
    public String iconUrl;
    public Privacy privacy;
    public Permission permission;

    /** The privacy policy link: its title and page. */
    public static class Privacy {
        public String title;
        public String url;
    }

    /** The permission list link: its title and page. */
    public static class Permission {
        public String title;
        public String url;
    }
}
