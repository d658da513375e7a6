package host.api.novel.ad.model.card.download;

/**
 * Told of each state a download task (NovelDownloadTask) goes through; the ad buttons turn it into
 * their label and progress. The buttons tell the states apart by position, so the order stays.
 */
public interface DownloadListener {

    enum State {
        STATE_NONE,
        STATE_DOWNLOADING,
        STATE_PAUSE,
        STATE_WAITING,
        STATE_COMPLETED,
        STATE_INSTALLING,
        STATE_DELETED,
        STATE_FAILED,
        STATE_INSTALLED,
        STATE_OPEN_APK,
        STATE_RESUMED
    }

    void onStateChanged(State state, int progress);
}
