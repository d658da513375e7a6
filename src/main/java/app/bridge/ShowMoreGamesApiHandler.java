/*
 * Opens the more-games modal for the current activity and returns its outcome to the caller. The
 * JSON args are parsed on the calling thread, the modal is triggered on the main thread, and the
 * result is then reported and logged on a background scheduler.
 */
package app.bridge;

import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.host.base.ApiControllerBase;
import app.host.core.AppActivity2;
import app.activity.proxy.AppBrandApplication;

public class ShowMoreGamesApiHandler extends ApiControllerBase {
    @Override
    public String getApiName() {
        return "showMoreGamesModal";
    }

    public ShowMoreGamesApiHandler(String args, int callbackId, ErrorCallback errorCallback) {
        super(args, callbackId, errorCallback);
    }

    @Override
    public void execute() {
        AppBrandLogger.d("ApiHandler", "showMoreGamesModal: " + this.args);
        try {
            final JSONObject params = new JSONObject(this.args);
            // appLaunchOptions is optional: when it is absent or not an array, the trigger
            // receives null.
            final JSONArray optJSONArray = params.has("appLaunchOptions") ? params.optJSONArray("appLaunchOptions") : null;
            // postAtFrontOfQueue runs the trigger ahead of messages already waiting on the main
            // thread.
            AppBrandApplication.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    AppActivity2 appActivity = AppbrandContext.getInst().getCurrentActivity();
                    final String result = MoreGameManager.inst().onV1EntranceTrigger(appActivity, optJSONArray, false);
                    ThreadUtils2.runOn(new RunnableTask(ShowMoreGamesApiHandler.this, new Runnable() {
                        @Override
                        public void run() {
                            // The result string is classified once, and that single flag drives
                            // both the callback and the report.
                            boolean isSuccessMessage = AppJumpUtils.isSuccessMessage(result);
                            ShowMoreGamesApiHandler.this.callbackResult(isSuccessMessage, result);
                            EntranceReporter.Report(isSuccessMessage, result, false);
                        }
                    }), ThreadPools.getBackgroundScheduler(), true);
                }
            });
        } catch (JSONException e) {
            // These catches cover only parsing and posting, because the posted runnables run
            // later, outside this try.
            AppBrandLogger.eWithThrowable("ApiHandler", "args parse error", e);
            callbackResult(false, "args parse error," + e.getMessage());
        } catch (Exception e2) {
            callbackResult(false, "run error," + e2.getMessage());
        }
    }
}
