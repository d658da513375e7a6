/*
 * Bridge API "onGetWifiList" that asks the shared WifiListManager instance to refresh and then
 * reports success.
 */
package app.bridge;

import androidx.annotation.NonNull;

import app.host.base.ApiControllerBase;

public class GetWifiListHandler extends ApiControllerBase {
    public GetWifiListHandler(String jsonParams, int callBackId, @NonNull ErrorCallback callback) {
        super(jsonParams, callBackId, callback);
    }

    @Override
    public void execute() {
        WifiListManager.Holder.instance.refresh();
        // Success is reported once refresh() returns; no Wi-Fi data is put in this callback.
        callbackOk();
    }

    @Override
    public String getApiName() {
        return "onGetWifiList";
    }
}
