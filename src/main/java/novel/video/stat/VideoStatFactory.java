package novel.video.stat;

/** The one video statistic of the app. */
public final class VideoStatFactory {
    private static final VideoStat INSTANCE = new VideoStat();

    public static VideoStat getInstance() {
        return INSTANCE;
    }
}
