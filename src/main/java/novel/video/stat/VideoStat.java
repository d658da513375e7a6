package novel.video.stat;

/** The novel video play statistic: each report counts one play. */
public class VideoStat {
    public int reports;

    public void report() {
        reports++;
    }
}
