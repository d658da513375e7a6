/*
 * Handles the "applyUpdate" API call by reporting an "mp_apply" event with the latest and current
 * version names when the session holds an update, then saving the session token under the app id.
 */
package app.api;

import app.bridge.ErrorCallback;
import app.bridge.EventBuilder;
import app.bridge.SessionStore;
import app.host.base.ApiControllerBase;
import app.host.core.AppBrand;

public class ApplyUpdate extends ApiControllerBase {
    @Override
    public void execute() {

        // With no update recorded, no event is sent.
        if (AppBrand.getSession().getUpdate() != null) {

            String latestVersionName = AppBrand.getSession().getUpdate().latestVersion;
            String currentVersionName = AppBrand.getSession().getAppInfo().version;

            new EventBuilder("mp_apply")
                    .put("mp_latest_version", latestVersionName)
                    .put("mp_current_version", currentVersionName)
                    .send();
        }

        // Runs whether or not an update exists.
        SessionStore.save(AppBrand.getSession().getAppInfo().appId, AppBrand.getSession().getToken());


    }

    @Override
    public String getApiName() {
        return "applyUpdate";
    }

    public ApplyUpdate(String uri, int handleId, ErrorCallback callback) {
        super(uri, handleId, callback);
    }
}
