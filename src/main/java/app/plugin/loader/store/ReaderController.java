package app.plugin.loader.store;

import java.util.HashMap;
import java.util.HashSet;

import app.plugin.loader.model.DownloadTaskInfo;

/**
 * The plugin store: the download task of each known plugin by name, and the tasks already used.
 */
public class ReaderController {
    public final HashMap<String, DownloadTaskInfo> tasks = new HashMap<>();
    public final HashSet<DownloadTaskInfo> used = new HashSet<>();

    public synchronized void markUsed(DownloadTaskInfo info) {
        used.add(info);
    }
}
