/*
 * Answers the getSystemInfo bridge call by building system info from the host application context
 * and the game flag, then passing it to callbackOk, or passing the exception to callbackFail if
 * building it throws.
 */
package app.api;

import android.app.Application;

import com.tt.miniapphost.AppbrandContext;

import app.activity.exit.CryptoUtils;
import app.bridge.ErrorCallback;
import app.host.base.ApiControllerBase;

public class GetSystemInfoHandler extends ApiControllerBase {
    public GetSystemInfoHandler(String methodName, int paramsId, ErrorCallback bridge) {
        super(methodName, paramsId, bridge);
    }

    @Override
    public String getApiName() {
        return "getSystemInfo";
    }

    @Override
    public void execute() {
        Application application = AppbrandContext.getInst().getApplicationContext();
        boolean game = AppbrandContext.getInst().isGame();
        try {
            // Any exception in this line, including one from callbackOk itself, ends in
            // callbackFail, so the caller still gets a reply.
            callbackOk(CryptoUtils.getSystemInfo(application, game));
        } catch (Exception e) {
            callbackFail(e);
        }
    }
}
