/*
 * Handles the reportJsRuntimeError call by parsing its JSON argument string and passing it to the
 * shared error reporter.
 */
package app.api;

import com.tt.miniapphost.AppBrandLogger;

import org.json.JSONObject;

import app.activity.exit.JsErrorReporter;
import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;

public class ReportJsRuntimeErrorApi extends ApiControllerBase {

    public ReportJsRuntimeErrorApi(String args, int callbackId, ErrorCallback callback) {
        super(args, callbackId, callback);
    }

    @Override
    public String getApiName() {
        return "reportJsRuntimeError";
    }

    @Override
    public void execute() {
        try {
            // Malformed args make this constructor throw, so the error is logged and sent to
            // callbackFail, and report is never reached.
            JSONObject params = new JSONObject(args);
            JsErrorReporter.getInstance().report(params);

            // Success is sent only after report returns without throwing.
            callbackOk();
        } catch (Exception e) {
            AppBrandLogger.e("ApiReportJsRuntimeErrorCtrl", e);
            callbackFail(e);
        }
    }
}
