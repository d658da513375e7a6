/*
 * Asks the server for a task reward and acts on the answer according to the hook the request was
 * created with. The constructor stores the hook and taskId and attaches a TaskRewardCallback.
 * buildParams sends both values as one JSON string under "data", and parse, which getParser
 * returns, unwraps the "taskrewardget" object. For the "afterComplete" hook the callback shows the
 * shelf tip view whether or not data came back. Otherwise the reply's interact value chooses
 * between opening a URL and launching the adoption popup, and an empty reply under "onClick" shows
 * a failure toast.
 */
package app.novel.newusertask;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NovelUtility;
import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.net.callback.TaskCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.player.base.VideoPlayerApi;
import app.novel.discovery.ui.NovelLog;
import app.novel.shelf2.BookShelfManager;
import app.base.util.log.Logger;
import app.ui.toast.NoticeMaker;

/**
 * Reward claim request
 * 领取奖励请求
 */
public class TaskRewardGetRequest extends BaseTask<JSONObject> implements ResponseParser {

    /**
     * Compared against "afterComplete" and "onClick" in the callback; any other value gets only
     * the interact handling.
     */
    public String hook;
    public String taskId;

    public TaskRewardGetRequest(String hook, String taskId) {
        super("taskrewardget", 1206);
        this.hook = hook;
        this.taskId = taskId;
        NovelLog.logDebugWithTag("NovelNewActUtils",
                Logger.newBuilder("taskrewardget, hook = ").append(this.hook).append("taskId = ").append(taskId)
                        .toString());
        // The base argument is null, and the callback constructor ignores it anyway.
        this.callback = new TaskRewardCallback(null);
    }

    @Override
    public Object parse(JsonResult json, ResultData raw) {
        JSONObject data = null;
        if (json != null && json.data != null) {
            String hubText = json.data.optString("novel");
            if (!TextUtils.isEmpty(hubText)) {
                try {
                    JSONObject obj = new JSONObject(hubText);
                    NovelLog.logDebugWithTag("NovelNewActUtils", "taskRewardGet, response =  " + obj.toString());
                    // Same two-level unwrap as the coupon request: a missing "taskrewardget" field
                    // gives an empty string, which fails to parse and leaves data null.
                    JSONObject taskresponse = new JSONObject(obj.optString("taskrewardget"));
                    data = taskresponse;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return data;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        JSONObject json = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null hook or taskId is simply
            // absent from the JSON sent.
            json.put("hook", hook);
            json.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json_param = json.toString();
        KeyValue<String> paramJson = new KeyValue<String>("data", json_param);
        params.add(paramJson);
        return params;
    }

    public class TaskRewardCallback implements TaskCallback {
        public TaskRewardCallback(NewUserTaskBase base) {
        }

        @Override
        public void onSuccess(Object t) {
            JSONObject data = (JSONObject) t;
            if (data != null) {
                // afterComplete returns here before interact is read, so any url or popup in the
                // reply is ignored for that hook.
                if ("afterComplete".equals(hook)) {
                    NovelLog.logDebugWithTag("NovelNewActUtils", "taskrewarget return request bookfree");
                    BookShelfManager.getInstance().showTipView(NovelRuntime.getAppContext(),
                            NovelUtility.getNovelUid(), false);
                    return;
                }
                // A missing interact reads as 0, which, like any value other than 1 and 2, does
                // nothing.
                int interact = data.optInt("interact");
                String url;
                switch (interact) {
                    case 1:
                        url = data.optString("url");
                        openUrl(url);
                        break;
                    case 2:
                        // 展示领取浮层
                        url = data.optString("popup");
                        showAdoptDialog(url);
                        break;
                }
            }
        }

        @Override
        public void onEmpty() {
            if ("onClick".equals(hook)) {
                // context is the field the enclosing request inherits.
                NoticeMaker.make(context, context.getResources().getString(R.string.novel_read_task_adopt_fail)).show(false);
            } else if ("afterComplete".equals(hook)) {
                NovelLog.logDebugWithTag("NovelNewActUtils", "taskrewarget return request bookfree");
                BookShelfManager.getInstance().showTipView(NovelRuntime.getAppContext(),
                        NovelUtility.getNovelUid(), false);
            }
        }
    }

    public final void openUrl(String url) {
        if (TextUtils.isEmpty(url))
            return;
        // Empty values are dropped first; any other url passes through PlayerHelper.decryptText
        // before it is opened.
        url = VideoPlayerApi.PlayerHelper.decryptText(url);
        NovelUtility.openUrlCompat(NovelRuntime.getAppContext(), url);
    }

    public final void showAdoptDialog(String dialogDataJson) {
        NovelBaseActivity.setDimensions(0, 0, 0, 0);
        Intent intent = new Intent(NovelRuntime.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_act_task_adopt_dlg");
        intent.putExtra("is_fullscreen", false);
        // The popup string from the reply is passed raw as the extra, whereas the coupon path
        // passes a bonus data object.
        intent.putExtra("extra", dialogDataJson);
        // Required because the start comes from the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelRuntime.getAppContext().startActivity(intent);
    }
}
