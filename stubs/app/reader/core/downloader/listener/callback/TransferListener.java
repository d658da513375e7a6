// Stand-in for the download library's listener of one task's events (outside code).
package app.reader.core.downloader.listener.callback;

import java.util.List;
import java.util.Map;

import app.reader.core.downloader.TransferTask;
import app.reader.core.downloader.listener.info.ProgressInfo;
import shared.sdk.common.net.transfer.cause.EndReason;
import shared.sdk.common.net.transfer.cause.ResumeCause;

public interface TransferListener {
    void onStart(TransferTask task);

    void onTrialStart(TransferTask task, Map<String, List<String>> requestHeaders);

    void onRequestHeaders(TransferTask task, int block, Map<String, List<String>> requestHeaders);

    void onResponseHeaders(TransferTask task, int block, Map<String, List<String>> responseHeaders);

    void onConnectEnd(TransferTask task, int block, int responseCode, Map<String, List<String>> responseHeaders);

    void onInfoReady(TransferTask task, ProgressInfo info);

    void onRestart(TransferTask task, ProgressInfo info, ResumeCause cause);

    void onBlockStart(TransferTask task, int block, long length);

    void onBlockProgress(TransferTask task, int block, long increased);

    void onBlockEnd(TransferTask task, int block, long length);

    void onTaskEnd(TransferTask task, EndReason reason, Exception exception);
}
