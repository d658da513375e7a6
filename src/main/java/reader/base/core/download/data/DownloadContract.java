package reader.base.core.download.data;

import android.net.Uri;

import com.baidu.searchbox.download.component.DownloadProvider;

/** The download provider's contract: its table and the status codes of its rows. */
public final class DownloadContract {
    private DownloadContract() {
    }

    public static final class Downloads {
        /** The downloads table (DownloadProvider's rows). */
        public static final Uri CONTENT_URI = DownloadProvider.contentUri;
        /** Sent to the app a download row names when its notification is tapped. */
        public static final String ACTION_NOTIFICATION_CLICKED = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";

        private Downloads() {
        }

        /** A finished download: success (2xx) or failure (4xx, 5xx); 1xx rows still run or wait. */
        public static boolean isStatusCompleted(int status) {
            return (status >= 200 && status < 300) || (status >= 400 && status < 600);
        }
    }
}
