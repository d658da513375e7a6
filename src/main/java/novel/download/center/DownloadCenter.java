package novel.download.center;

/** The app's download center, when the host provides one. */
public abstract class DownloadCenter {
    public static volatile DownloadCenter sInstance;
}
