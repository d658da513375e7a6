/*
 * Builds a follow-state result from a text flag and passes it to PlayerHelper.getRecordJson with
 * the host and request captured by the constructor. A flag of "1" gives follow 1 and "0" gives
 * follow 0. Any other flag, including null, gives a result built from an empty object.
 */
package app.novel.discovery.ui;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.bridge.page.PageBridgeHost;
import app.novel.bridge.request.RequestWrapper;
import app.player.base.VideoPlayerApi.PlayerHelper;
import app.core.feature.route.util.UrlUtils;

public class FollowSyncTask {
    public final String followFlag;
    public final PageBridgeHost callback;
    public final RequestWrapper requestInfo;

    public void syncFollow() {
        JSONObject json = new JSONObject();
        JSONObject json2 = null;
        try {
            // TextUtils.equals handles null on either side, so a null flag simply matches neither
            // branch.
            if (TextUtils.equals(followFlag,"1")) {
                json.put("follow", 1);
            } else if (TextUtils.equals(followFlag,"0")) {
                json.put("follow", 0);
            }
            json2 = UrlUtils.createResult(json, 0);
        } catch (Exception e) {
            // On failure json2 stays null and null is sent. The trace logged here is the current
            // thread's stack under the current flag's tag, not the caught exception's.
            NovelLog.logStackTrace(ConfigFlags.getCurrentFlag());
        }

        PlayerHelper.getRecordJson(callback, requestInfo, json2);
    }

    public FollowSyncTask(ConfigFlags configFlags, String flag, PageBridgeHost host, RequestWrapper request) {
        followFlag = flag;
        callback = host;
        requestInfo = request;
    }
}
