// Stand-in for the download library's entry point (outside code): its dispatcher fetches each
// enqueued task on a worker thread with HttpURLConnection and reports to the task's listener.
package com.baidu.searchbox.bddownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.reader.core.downloader.TransferTask;
import app.reader.core.downloader.listener.callback.TransferListener;
import app.reader.core.downloader.listener.info.ProgressInfo;
import shared.sdk.common.net.transfer.cause.EndReason;

public class BdDownload {
    private static BdDownload instance;

    public final Dispatcher dispatcher = new Dispatcher();

    public static synchronized BdDownload getInstance() {
        if (instance == null) {
            instance = new BdDownload();
        }
        return instance;
    }

    public static class Dispatcher {
        private final ExecutorService executor = Executors.newFixedThreadPool(3);

        public void enqueue(final TransferTask task) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    execute(task);
                }
            });
        }

        /** Runs one task on the calling thread. */
        public void execute(TransferTask task) {
            TransferListener listener = task.listener;
            if (listener != null) {
                listener.onStart(task);
            }
            File file = task.getFile();
            if (task.passIfCompleted && file.isFile()) {
                if (listener != null) {
                    listener.onTaskEnd(task, EndReason.COMPLETED, null);
                }
                return;
            }
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(task.url).openConnection();
                if (task.headers != null) {
                    for (Map.Entry<String, List<String>> e : task.headers.entrySet()) {
                        for (String v : e.getValue()) {
                            conn.addRequestProperty(e.getKey(), v);
                        }
                    }
                }
                int code = conn.getResponseCode();
                if (listener != null) {
                    listener.onConnectEnd(task, 0, code, conn.getHeaderFields());
                }
                if (code < 200 || code >= 300) {
                    throw new java.io.IOException("HTTP " + code);
                }
                long length = conn.getContentLengthLong();
                if (listener != null) {
                    listener.onInfoReady(task, new ProgressInfo(length));
                    listener.onBlockStart(task, 0, length);
                }
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                byte[] buf = new byte[task.readBufferSize > 0 ? task.readBufferSize : 4096];
                long total = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        total += n;
                        if (listener != null) {
                            listener.onBlockProgress(task, 0, n);
                        }
                    }
                }
                if (listener != null) {
                    listener.onBlockEnd(task, 0, total);
                    listener.onTaskEnd(task, EndReason.COMPLETED, null);
                }
            } catch (Exception e) {
                if (listener != null) {
                    listener.onTaskEnd(task, EndReason.ERROR, e);
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }
}
