package host.api.novel.apk.download.info;

import android.net.Uri;

import app.util.pkg.InstalledAppChecker;

/**
 * State of one apk download: where it is stored (uri, null before it starts), how far it got and
 * what became of it.
 */
public class DownloadInfo {
    public enum Status {
        STATUS_NONE,
        STATUS_SUCCESS,
        STATUS_INSTALL_SUCCESS
    }

    public Status status = Status.STATUS_NONE;
    public Uri uri;
    public int progress;
    public int maxProgress;
    public final InstalledAppChecker installChecker = new InstalledAppChecker();
}
