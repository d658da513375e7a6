/*
 * Contract for subscription messages: building a request JSON, sending a subscription, checking
 * whether subscribing is enabled, and showing a subscribe dialog.
 */
package app.bridge;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

public interface SubscribeMsgApi {
    /**
     * The boolean flag is passed through to the implementation; what it changes in the request is
     * left to implementers.
     */
    JSONObject buildRequest(String appId, String msg, String templateId, boolean test);

    void sendSubscribeMsg(String token, String appId, long timeStamp, String appName, String eventId,
                          String activityId, JSONArray itemSettings, String subId, JSONObject baseRequest,
                          boolean addBot,final SubscribeMsgCallback listener);

    boolean isSubscribeEnabled();

    /**
     * Takes the same subscription details as sendSubscribeMsg, plus a Context, with the
     * SubscribeMsgCallback listener last.
     */
    void showSubscribeDialog(Context activity, final String appId, final boolean addBot, final String appName,
                             final String eventId , final String activityId, JSONArray itemSettings,final String subId,
                             final JSONObject baseRequest, final long timestamp, final SubscribeMsgCallback listener);
}
