/*
 * Turns a DownloadConfig into a TransferTask with fixed sizing and timing values, attaches a
 * callback adapter and queues the task on the shared download dispatcher. The config is stored at
 * construction, and start() does nothing while it is null.
 */
package app.reader.core.bridge.download.request;

import android.net.Uri;

import com.baidu.searchbox.bddownload.BdDownload;

import java.io.File;

import app.novel.core.BaseBrowserInterface;
import app.reader.core.downloader.TransferTask;
import novel.download.manager.DownloadTaskCallback;
import shared.sdk.common.net.transfer.option.Priority;

public class DownloadStarter implements BaseBrowserInterface {
    public DownloadConfig config;

    /**
     * The callback argument is ignored, because start() builds a fresh adapter from the listener
     * it receives.
     */
    public DownloadStarter(DownloadConfig downloadConfig, DownloadCallbackAdapter downloadCallback) {
        config = downloadConfig;

    }

    public void start(DownloadTaskCallback taskListener) {
        if (config != null) {
            String url = config.url;
            File file = config.file;
            Priority priority = Priority.DEFAULT;
            // The config's file becomes a file URI that is given to the task as its target.
            Uri xURI = Uri.fromFile(file);
            // These constants are passed to TransferTask by position, so their order must match
            // that constructor's parameters.
            int bufferSize = 4096;
            int flushSize = 16384;
            int syncSize = 65536;
            int syncIntervalMs = 2000;
            boolean autoCallback = true;
            int minIntervalMs = 3000;
            String fileName = config.fileName;
            boolean resumable = config.resumable;
            boolean extraFlag = false;

            TransferTask downloadTask = new TransferTask(
                    url,
                    xURI,
                    priority,
                    bufferSize,
                    flushSize,
                    syncSize,
                    syncIntervalMs,
                    autoCallback,
                    minIntervalMs,
                    null,
                    fileName,
                    resumable,
                    extraFlag,
                    null,
                    null,
                    null
            );
            // The listener is attached before enqueueing so that events raised by the dispatcher
            // reach the callback from the first one on.
            downloadTask.listener = new DownloadCallbackAdapter(this, taskListener);
            // Each call creates and enqueues a new task, so calling start twice queues two
            // downloads of the same URL.
            BdDownload.getInstance().dispatcher.enqueue(downloadTask);
        }
    }
}
