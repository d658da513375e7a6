/*
 * Adapts the transfer engine's listener to a DownloadTaskCallback, forwarding three events and
 * ignoring the rest. Block progress triggers onDownloadProgress, task start triggers
 * onDownloadPause, and task end reports the task name with a completed flag. The header,
 * connection, block boundary, info and restart hooks have empty bodies.
 */
package app.reader.core.bridge.download.request;

import java.util.List;
import java.util.Map;

import app.reader.core.downloader.TransferTask;
import app.reader.core.downloader.listener.callback.TransferListener;
import app.reader.core.downloader.listener.info.ProgressInfo;
import novel.download.manager.DownloadTaskCallback;
import shared.sdk.common.net.transfer.cause.EndReason;
import shared.sdk.common.net.transfer.cause.ResumeCause;

public class DownloadCallbackAdapter implements TransferListener {

    public final DownloadTaskCallback taskListener;

    /**
     * The starter argument is not kept and only the callback is stored. The callback must be
     * non-null, since the forwarding methods call it without a check.
     */
    public DownloadCallbackAdapter(DownloadStarter request, DownloadTaskCallback taskListener) {

        this.taskListener = taskListener;
    }

    @Override
    public void onRequestHeaders(TransferTask downloadTask1, int i, Map<String, List<String>> map) {

    }

    @Override
    public void onResponseHeaders(TransferTask downloadTask1, int i, Map<String, List<String>> map) {

    }

    @Override
    public void onTrialStart(TransferTask downloadTask1, Map<String, List<String>> map) {

    }

    @Override
    public void onBlockEnd(TransferTask downloadTask1, int block, long length) {

    }

    @Override
    public void onBlockStart(TransferTask downloadTask1, int block, long length) {

    }

    /**
     * Runs on each block progress update. The notification carries no block index or byte count,
     * so the callback learns only that progress happened.
     */
    @Override
    public void onBlockProgress(TransferTask downloadTask1, int block, long increased) {
        DownloadTaskCallback progressListener = taskListener;
        // The task name is read but not passed on.
        String key = downloadTask1.name;
        progressListener.onDownloadProgress();
    }

    @Override
    public void onConnectEnd(TransferTask downloadTask1, int block, int responseCode, Map<String, List<String>> map) {

    }

    @Override
    public void onInfoReady(TransferTask downloadTask1, ProgressInfo parserResult) {

    }

    @Override
    public void onRestart(TransferTask downloadTask1, ProgressInfo parserResult, ResumeCause blockInfo) {

    }

    /**
     * The success flag is true only for EndReason.COMPLETED. Any other reason reports false, and
     * the exception is not passed on.
     */
    @Override
    public void onTaskEnd(TransferTask downloadTask1, EndReason status, Exception exception) {
        DownloadTaskCallback endListener = taskListener;
        String name = downloadTask1.name;
        endListener.onDownloadTaskEnd(name, status == EndReason.COMPLETED);
    }

    @Override
    public void onStart(TransferTask downloadTask1) {
        // The task name is read but not passed on.
        String name = downloadTask1.name;
        taskListener.onDownloadPause();
    }
}
