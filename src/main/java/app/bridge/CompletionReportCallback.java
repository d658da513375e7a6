/*
 * Completion callback that forwards a finish to a report callback as the string "0"; the progress
 * host argument is accepted but not stored.
 */
package app.bridge;

import app.host.core.AppReporter;
import app.host.service.proxy.callback.ProxyCallbacks;

public class CompletionReportCallback implements ProxyCallbacks.CompletionCallback {
    public final AppReporter.ReportCallback callback;

    public CompletionReportCallback(
                ProgressHost host,
                AppReporter.ReportCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        // A null report callback makes completion a no-op.
        if (callback != null) {
            callback.report(String.valueOf(0));
        }
    }
}
