/*
 * Synchronous API that reports whether the Helium canvas environment is ready. It replies with
 * success at once if Helium has already started; otherwise it starts initialisation with the
 * current activity and then builds its reply from the error field.
 */
package app.bridge;

import com.he.HeliumApp;
import com.tt.frontendapiinterface.ApiCallResult;
import com.tt.miniapphost.AppbrandContext;

import app.helium.lifecycle.HeliumManager;
import app.bridge.ApiResult;

public class CreateCanvasEnvSyncApi extends ApiHandler2 {
    public static Exception setError(CreateCanvasEnvSyncApi instance, Exception error) {
        return instance.error = error;
    }

    public Exception error = null;

    public CreateCanvasEnvSyncApi(String jsonString) {
        super(jsonString);
    }

    @Override
    public String getApiName() {
        return "createCanvasEnvSync";
    }

    @Override public String execute() {
        if (HeliumManager.isStarted()) {
            return buildSuccess();
        }
        HeliumManager.initHelium(AppbrandContext.getInst().getCurrentActivity(),
            new HeliumManager.HeliumManagerCallback() {
                @Override public void onReady(HeliumApp helium) {
                }

                @Override public void onError(Exception e) {
                    setError(CreateCanvasEnvSyncApi.this, e);
                }
            });
        // The error is read right after initHelium returns, so only an onError call made before
        // then turns the reply into code 2101 carrying the error's message. A later callback only
        // sets the field.
        return error == null ? buildSuccess()
            : ApiCallResult.Builder.create("createCanvasEnvSync",
                ApiResult.getErrorMessage(error),
                2101).build().toString();
    }
}
