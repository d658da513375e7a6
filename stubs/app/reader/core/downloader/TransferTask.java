// Stand-in for the download library's task (outside code): one url saved as name under the folder
// of uri.
package app.reader.core.downloader;

import android.net.Uri;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.reader.core.downloader.listener.callback.TransferListener;
import shared.sdk.common.net.transfer.option.Priority;

public class TransferTask {
    public final String url;
    public final Uri uri;
    public final Priority priority;
    public final int readBufferSize;
    public final Map<String, List<String>> headers;
    public final String name;
    /** A file already there counts as done without a new transfer. */
    public final boolean passIfCompleted;
    public TransferListener listener;

    public TransferTask(String url, Uri uri, Priority priority, int readBufferSize, int flushBufferSize,
                        int syncBufferSize, int syncIntervalMs, boolean autoCallback, int minIntervalMs,
                        Map<String, List<String>> headers, String name, boolean passIfCompleted,
                        boolean wifiRequired, Boolean nameFromResponse, Integer connectionCount,
                        Boolean preAllocate) {
        this.url = url;
        this.uri = uri;
        this.priority = priority;
        this.readBufferSize = readBufferSize;
        this.headers = headers;
        this.name = name;
        this.passIfCompleted = passIfCompleted;
    }

    public File getFile() {
        File dir = new File(uri.getPath());
        return name == null ? dir : new File(dir, name);
    }
}
