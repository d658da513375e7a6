package app.preload;

import java.util.ArrayList;
import java.util.List;

import app.bridge.DownloadInfo;

/**
 * The programs' usage records (UsageRecorder: the program, how long it ran, when it started),
 * kept for the running process.
 */
public final class AppUsageManager {
    private static final AppUsageManager INSTANCE = new AppUsageManager();

    private final Recorder recorder = new Recorder();

    private AppUsageManager() {
    }

    public static AppUsageManager getInstance() {
        return INSTANCE;
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public static final class Recorder {
        private final List<DownloadInfo> records = new ArrayList<>();

        public synchronized void record(DownloadInfo info) {
            records.add(info);
        }
    }
}
