/*
 * Answers the mini app's getVolumeControlStream call by asking the game container's host for its
 * screen mode and reporting the result as a streamType number. execute fails at once when there is
 * no current activity or no game host. Otherwise the host query runs inside a Single, and its
 * callback either maps the returned code and calls callbackOk, or calls callbackFail on a null
 * value or an error.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniAppContainerActivity;

import app.host.base.ApiControllerBase;
import app.game.bridge.AppBrandActivityHost;
import app.host.core.AppActivity2;
import app.host.core.json.JsonBuilder;

public class VolumeControlStreamApi extends ApiControllerBase {

    public VolumeControlStreamApi(String args, int callbackId, @NonNull ErrorCallback errorCallback) {
        super(args, callbackId, errorCallback);
    }

    @Override
    public String getApiName() {
        return "getVolumeControlStream";
    }

    @Override
    public void execute() {
        AppActivity2 currentActivity = AppbrandContext.getInst().getCurrentActivity();
        if (currentActivity == null) {
            callbackFail("no activity");
            return;
        }
        // Only the game container's host offers getScreenMode (the container holds it), so any
        // other activity fails the call.
        AppBrandActivityHost activityHost = currentActivity instanceof MiniAppContainerActivity
                ? ((MiniAppContainerActivity) currentActivity).getGameHost() : null;
        if (activityHost == null) {
            callbackFail("no activity proxy");
            return;
        }
        // getScreenMode is called inside this Provider, so the Single and the scheduler chain
        // below decide when and where it runs; activityHost is never reassigned, which lets the
        // anonymous class capture it.
        Single.fromFunction(new Provider() {
            @Override
            public Object get() {
                return activityHost.getScreenMode();
            }
        }).observeOn(ThreadPools.getSerialScheduler()).subscribeOn(ThreadPools.getBackgroundScheduler()).subscribeWith(new ResultCallback4.NoResultCallback() {
            @Override
            public void onSuccess(@Nullable Object o) {
                // The cast assumes getScreenMode yields an Integer; a null result is reported as a
                // failure rather than mapped to 0.
                Integer num = (Integer) o;
                if (num == null) {
                    VolumeControlStreamApi.this.callbackFail("null origin streamType");
                    return;
                }
                // Map the host's stream codes to the values reported to the mini app
                int streamType = 0;
                // Any code other than 3841 or 3842 leaves streamType at 0.
                if (num.intValue() == 3841) {
                    streamType = 1;
                } else if (num.intValue() == 3842) {
                    streamType = 2;
                }
                VolumeControlStreamApi.this.callbackOk(new JsonBuilder().put("streamType", Integer.valueOf(streamType)).build());
            }

            @Override
            public void onError(@NonNull Throwable th) {
                // Any Throwable delivered here goes to callbackFail as is.
                VolumeControlStreamApi.this.callbackFail(th);
            }
        });
    }
}
