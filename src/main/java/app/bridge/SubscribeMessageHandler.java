/*
 * Runs the subscribe-message consent flow for a list of template ids and reports the outcome
 * through SubscribeMsgService. requestSubscribe stores the caller's AuthCallback, hands the list
 * to the head of a four-filter chain, accepts without asking any template the service marks as
 * no-ask and switched on, and puts the rest into one requestAuth dialog. Each answer is written to
 * the shared authResults map as accept or reject and collected as records, which
 * reportSubscriptions sends to the service; on the granted path a logged-out user must first log
 * in. Errors go to the stored callback with codes 5001, 3001 or 3002.
 */
package app.bridge;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.WorkerThread;

import com.tt.miniapp.subscribe.SubscribeMsgService;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.host.core.AppActivity2;
import app.ipc.miniapp.annotation.CrossProcessApi;
import app.activity.proxy.AppBrandApplication;
import app.host.service.permission.BaseListener;
import app.preload.HostInfoProvider;
import app.preload.UserInfoHolder;

public class SubscribeMessageHandler {


    /**
     * Looked up once in the constructor and may be null; requestSubscribe then ends with code 5001
     * and reportSubscriptions does nothing.
     */
    public SubscribeMsgService service;
    /**
     * Maps template id to "accept" or "reject". It is created once per handler and nothing in this
     * class clears it, so answers from earlier requests remain and are passed to the filters and
     * to the 3001 error.
     */
    public ArrayMap<String, String> authResults;
    /**
     * Overwritten on every requestSubscribe call; the login callbacks read it through
     * SubscribeMessageHandler.this, so they use whichever callback is current when they fire.
     */
    public AuthCallback callback;


    public SubscribeMessageHandler() {
        this.authResults = new ArrayMap<>();
        this.service = AppBrandApplication.getInstance().getService(SubscribeMsgService.class);
    }

    @WorkerThread
    @CrossProcessApi
    public void requestSubscribe(final JSONArray tmplList, AuthCallback callback) {
        // Stored before the null-service check, so the field is set even when the call ends early
        // with 5001.
        this.callback = callback;

        if (service == null) {
            if (callback != null) {
                callback.onError(5001, "internal error", null);
            }
            return;
        }
        //初始化提示框展示所需数据
        service.initAuthShowInfo(tmplList, new AuthShowInfoListener(this));
        //过滤链：每个过滤器持有下一个过滤器，最后一个的下一个为null
        final SubscribeMsgFilter3 filte3r = new SubscribeMsgFilter3(callback, null);
        final SubscribeMsgFilter2 filter2 = new SubscribeMsgFilter2(callback, filte3r);
        final SubscribeMsgStageFilter filter1 = new SubscribeMsgStageFilter(callback, filter2);
        //模板id过滤器
        SubscribeMsgFilter filter = new SubscribeMsgFilter(callback, filter1);
        // Only the head filter is called; it gets authResults so the chain can read and add
        // earlier answers, and returns the ids still to be handled. A null or empty result ends
        // the call with no further action here.
        JSONArray needApi2tmpls = filter.process(tmplList, authResults);
        if (needApi2tmpls != null && needApi2tmpls.length() > 0) {
            final ArrayList<SubscribeMsgRecord> 已订阅消息 = new ArrayList<>();
            final JSONArray 需要授权订阅的模板id列表或总开关节目 = new JSONArray();
            // Splits the ids: a template that is both no-ask and switched on is accepted silently
            // with record status 2, and every other id is queued for the dialog in its original
            // order.
            for (int 搜索回车I = 0; 搜索回车I < needApi2tmpls.length(); ++搜索回车I) {
                String 模板id = needApi2tmpls.optString(搜索回车I);
                if (service.isTemplateMsgNoAsk(模板id) && service.isTemplateMsgSwitchOn(模板id)) { //如果不需要授权并且当前授权结果为接受
                    已订阅消息.add(new SubscribeMsgRecord(模板id, 2));
                    authResults.put(模板id, "accept");
                } else {
                    需要授权订阅的模板id列表或总开关节目.put(模板id);
                }
            }
            // When every id was accepted silently, the records are reported, no dialog is shown
            // and the callback is not called.
            if (需要授权订阅的模板id列表或总开关节目.length() == 0) {       //如果需要授权的为空
                reportSubscriptions(已订阅消息);
            } else {                                                                                //如果需要授权的不为空，弹框授权
                // Defaults used when the first queued template has no info; only index 0 can
                // replace them, so a single dialog config covers all queued templates.
                int 类型 = 1;
                int 订阅次数选项 = 1;
                if (service != null) {
                    if (!service.checkMainSwitchSimple()) { //判断总开关状态
                        service.recordMainSwitch(true);     //打开总开关
                    }
                }
                final AppActivity2 currentActivity = AppbrandContext.getInst().getCurrentActivity();
                final HashSet<BaseListener.AuthScope> apiNames = new LinkedHashSet<>();
                apiNames.add(BaseListener.AuthScope.SUBSCRIBE_MESSAGE);
                // Raw map sent as the dialog parameters: one tpl_id_ entry per queued template
                // holding its title, or "" when no info exists, followed by title, sub_title, an
                // optional show_always and time_type.
                final HashMap params = new LinkedHashMap<>();
                //按顺序放入每个模板的标题，授权结果按索引对应回模板id
                for (int i = 0; i < 需要授权订阅的模板id列表或总开关节目.length(); i++) {
                    String templateId = 需要授权订阅的模板id列表或总开关节目.optString(i);
                    TemplateMsgInfo templateMsgInfo = null;
                    if (service != null) {
                        templateMsgInfo = service.getTemplateMsgInfo(templateId);
                    }
                    // Type and times type come from the first template only; values of later
                    // templates are ignored.
                    if (i == 0 && templateMsgInfo != null) {
                        //第一个 而且不为null
                        类型 = templateMsgInfo.getType();
                        订阅次数选项 = templateMsgInfo.getTimesType();
                    }
                    params.put("tpl_id_" + templateId, templateMsgInfo != null ? templateMsgInfo.getTitle() : "");
                    // Each queued id is recorded in storage before the dialog is shown, whatever
                    // the user later answers.
                    SubscribeMsgStorage.recordTemplate(templateId);
                }
                //获取当前提示框的配置信息
                SubscribeAuthShowConfig config = service.getAuthShowConfig(类型, 订阅次数选项);
                String title = config.getTitle();
                String subTitle = config.getSubTitle();
                boolean isShowAlways = config.isShowAlways();

                String 用户的授权时间类型 = "once";
                params.put("title", title);
                params.put("sub_title", subTitle);
                if (isShowAlways) {
                    params.put("show_always", "true");
                }
                // For example, a first template with times type 2 makes time_type permanent for
                // the whole dialog; any other value keeps once.
                if (订阅次数选项 == 2) {
                    用户的授权时间类型 = "permanent";
                }
                params.put("time_type", 用户的授权时间类型);
                final String finalUserAuthType = 用户的授权时间类型;
                BaseListener.requestAuth(currentActivity, "requestSubscribeMessage", apiNames, new LinkedHashMap<Integer, String>(), new OptionsCallback() {
                    @Override
                    public void onSuccess(LinkedHashMap<Integer, String> grantedResult) {
                        new EventBuilder("mp_notify_auth_allow").
                                put("auth_type", finalUserAuthType).send();
                        for (Map.Entry<Integer, String> item : grantedResult.entrySet()) {
                            // optString returns "" for a key outside the queued list, so such an
                            // entry would be recorded under an empty template id.
                            String templateId = 需要授权订阅的模板id列表或总开关节目.optString(item.getKey()); //每一个模板对应点了啥
                            String grantResult = item.getValue();
                            // Values lacking "auth" are logged and skipped, leaving that template
                            // with no record and no entry in authResults.
                            if (TextUtils.isEmpty(grantResult) || !grantResult.contains("auth")) {
                                AppBrandLogger.d("SubscribeMessageProcessor", "grantResult: + "+ grantResult + " is invalid");
                                continue;
                            }
                            // unRequest is true when the value contains auth:ok and hasRequest
                            // when it contains no_ask; "auth:ok no_ask" gives status 2 and accept,
                            // plain "auth:ok" gives status 1, another auth value with no_ask gives
                            // status 3 and reject, and one without no_ask gives only reject.
                            boolean unRequest = grantResult.contains("auth:ok");
                            boolean hasRequest = grantResult.contains("no_ask");
                            if (unRequest) {
                                if (hasRequest) {
                                    已订阅消息.add(new SubscribeMsgRecord(templateId, 2));
                                } else {
                                    已订阅消息.add(new SubscribeMsgRecord(templateId, 1));
                                }
                                authResults.put(templateId, "accept");
                            } else {
                                if (hasRequest) {
                                    已订阅消息.add(new SubscribeMsgRecord(templateId, 3));
                                }
                                authResults.put(templateId, "reject");
                            }
                        }

                        AppBrandLogger.d("SubscribeMessageProcessor", "grantedResult = " + grantedResult);
                        final UserInfoHolder.UserInfo2 userInfo = HostInfoProvider.get();
                        // Login is checked only after all answers are processed; a logged-out user
                        // must log in before anything is reported, so a failed login reports no
                        // records.
                        if (!userInfo.isLogin) {
                            // Cancel, timeout and finish each end in error 3002 with a different
                            // message; only onSuccess reports the records.
                            ActivityResultHelper.getInstance().start(new ActivityResultHelper.ResultCallback() {
                                @Override
                                public void onCancel() {
                                    AppBrandLogger.i("SubscribeMessageProcessor", "onLoginWhenBackground");
                                    if (SubscribeMessageHandler.this.callback != null) {
                                        SubscribeMessageHandler.this.callback.onError(3002, "login when background", null);
                                    }
                                }

                                @Override
                                public void onTimeout() {
                                    AppBrandLogger.i("SubscribeMessageProcessor", "onLoginFail");
                                    if (SubscribeMessageHandler.this.callback != null) {
                                        SubscribeMessageHandler.this.callback.onError(3002, "login fail", null);
                                    }

                                }

                                @Override
                                public void onSuccess() {
                                    reportSubscriptions(已订阅消息);                      //登陆成功了，正常返回结果
                                    // After reporting, storage is told about the login and the
                                    // service is notified with the user id read again from
                                    // HostInfoProvider.
                                    SubscribeMsgStorage.onLoginSuccess();
                                    if (service != null) {                                          //如果登陆成功，结果服务不为空，则通知用户变化
                                        service.notifyUserUpdate(HostInfoProvider.get().userId);
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    // This outcome only logs: no records are reported and the
                                    // callback is not called.
                                    AppBrandLogger.d("SubscribeMessageProcessor", "onTriggerHostClientLogin");
                                }

                                @Override
                                public void onFinish() {
                                    AppBrandLogger.i("SubscribeMessageProcessor", "onLoginUnSupport");
                                    if (SubscribeMessageHandler.this.callback != null) {
                                        SubscribeMessageHandler.this.callback.onError(3002, "login un support", null);
                                    }
                                }
                            });
                        } else {
                            // Logged-in users get their records reported straight away; the
                            // granted path never calls the callback.
                            reportSubscriptions(已订阅消息);
                        }
                    }

                    @Override
                    public void onFailure(LinkedHashMap<Integer, String> grantedResult) {
                        new EventBuilder("mp_notify_auth_reject").put("auth_type", finalUserAuthType).send();
                        AppBrandLogger.i("SubscribeMessageProcessor", "auth denied");       //授权失败
                        for (int i = 0; i < 需要授权订阅的模板id列表或总开关节目.length(); i++) {
                            String templateId = 需要授权订阅的模板id列表或总开关节目.optString(i);
                            // The denied path walks the queued ids by index and stops at the first
                            // index whose value is missing or empty, so later ids get no reject
                            // entry.
                            String grantResult = grantedResult.get(i);
                            if (TextUtils.isEmpty(grantResult)) {
                                break;
                            }
                            if (grantResult.contains("no_ask")) {
                                已订阅消息.add(new SubscribeMsgRecord(templateId, 3));
                            }
                            // Every id reached is marked reject, with a status 3 record only if
                            // its value contains no_ask.
                            authResults.put(templateId, "reject");
                        }
                        //此时搜集到的拒绝id已经搜集齐了
                        if (SubscribeMessageHandler.this.callback != null) {
                            // Error 3001 carries the whole authResults map, including silent
                            // accepts and entries from earlier requests.
                            SubscribeMessageHandler.this.callback.onError(3001, "auth denied", authResults);
                        }
                        // Records are reported after the callback and only when at least one
                        // exists; they can include status 2 records from the silent-accept step.
                        if (!已订阅消息.isEmpty()) {
                            reportSubscriptions(已订阅消息);
                        }
                    }
                }, params);
            }
        }
    }

    /**
     * Uses the service captured in the constructor; with no service the records are dropped
     * without any error.
     */
    private void reportSubscriptions(List<SubscribeMsgRecord> subscribeList) {
        SubscribeMsgService service = this.service;
        if (service != null) {
            service.reportSubscriptions(subscribeList, new SubscribeMsgListener(this));
        }
    }


    /**
     * Static accessors expose the stored callback and results map to code that holds a handler.
     */
    public static AuthCallback getCallback(SubscribeMessageHandler handler) {
        return handler.callback;
    }

    public static ArrayMap<String, String> getAuthResults(SubscribeMessageHandler handler) {
        return handler.authResults;
    }

    /**
     * authResult is null for errors 5001 and 3002 and is the shared authResults map for the 3001
     * denial.
     */
    public interface AuthCallback {
        void onError(int code, String errMsg, ArrayMap<String, String> authResult);
    }
}
