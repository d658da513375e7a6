// Stand-in for the download library's saved progress of a task (outside code).
package app.reader.core.downloader.listener.info;

public class ProgressInfo {
    public long totalLength;

    public ProgressInfo(long totalLength) {
        this.totalLength = totalLength;
    }
}
