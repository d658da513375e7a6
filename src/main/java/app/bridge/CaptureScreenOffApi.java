/*
 * Bridge API named offUserCaptureScreen that pauses the shared screen-capture monitor and then
 * reports success to the caller.
 */
package app.bridge;

import app.host.base.ApiControllerBase;

public class CaptureScreenOffApi extends ApiControllerBase {
    @Override
    public String getApiName() {
        return "offUserCaptureScreen";
    }

    @Override
    public void execute() {
        ScreenCaptureMonitor.SingletonHolder.INSTANCE.pause();
        callbackOk();
    }

    public CaptureScreenOffApi(String name, int id, ErrorCallback errorCallback) {
        super(name, id, errorCallback);
    }
}
