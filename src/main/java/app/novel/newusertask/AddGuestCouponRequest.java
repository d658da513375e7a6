/*
 * Claims the new-user one-day free trial coupon from the server and acts on the reply. buildParams
 * packs an app code, a sign made by NetworkUtils.encodeSign and a beans value into one JSON string
 * under "data". getParser returns this object, so parse unwraps the response, and the
 * CouponResultCallback built in the constructor gets that result in onSuccess. When the reply
 * grants the trial, carries a tip, or the request is quiet, and a success image URL is present,
 * the callback stores a claim flag, opens the floating guide screen and sends statistics. When
 * that first test fails, it shows the tip as a toast instead.
 */
package app.novel.newusertask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelNewUserBonusData;
import com.baidu.searchbox.noveladapter.appframework.NovelBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.net.callback.BaseTask;
import app.novel.net.callback.JsonResult;
import app.novel.net.callback.KeyValue;
import app.novel.net.callback.NetworkUtils;
import app.novel.net.callback.ResponseParser;
import app.novel.net.callback.ResultData;
import app.novel.net.callback.TaskCallback;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.discovery.ui.NovelLog;
import novel.shelf.util.NovelShelfUtils;
import app.ui.toast.NoticeMaker;

/**
 * Claim coupon request (1-day free trial)
 * 领取优惠劵请求（1天免费体验卡）
 */
public class AddGuestCouponRequest extends BaseTask<JSONObject> implements ResponseParser {

    public AddGuestCouponRequest(boolean quiet) {
        // The action name matches the "addguestcoupon" key that parse reads. The quiet flag goes
        // only to the callback, which uses it to decide on popups and statistics.
        super("addguestcoupon", 1207);
        this.callback = new CouponResultCallback(quiet);
    }

    @Override
    public Object parse(JsonResult json, ResultData raw) {
        JSONObject resultData = null;
        if (json != null && json.data != null) {
            String hubText = json.data.optString("novel");
            if (!TextUtils.isEmpty(hubText)) {
                try {
                    // The payload is nested twice: data.novel is a JSON string, and its
                    // "addguestcoupon" field is read as a string and parsed again. A missing field
                    // yields an empty string, which is not valid JSON, so the catch below leaves
                    // the result null.
                    JSONObject data = new JSONObject(new JSONObject(hubText).optString("addguestcoupon"));
                    resultData = data;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null is returned when the data object is missing, the novel text is empty, or any parse
        // step fails.
        return resultData;
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    @Override
    public List<KeyValue<?>> buildParams() {
        // A single "data" parameter carries the whole request as one JSON string.
        List<KeyValue<?>> params = new ArrayList<KeyValue<?>>(1);
        JSONObject json = new JSONObject();
        try {
            String method = "novel_newuser_oneday_free";
            json.put("app_code", method);
            String key = "novel_newuser_oneday_freeSIGN_SECRET_PLACEHOLDER";
            json.put("sign", NetworkUtils.encodeSign(key.getBytes(), false));
            json.put("beans", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json_param = json.toString();
        KeyValue<String> paramJson = new KeyValue<String>("data", json_param);
        params.add(paramJson);
        return params;
    }

    public class CouponResultCallback implements TaskCallback {
        /**
         * When true, the popup path runs even without a grant flag or tip, and the click statistic
         * is skipped.
         */
        public boolean quiet;

        public CouponResultCallback(boolean quiet) {
            this.quiet = quiet;
        }

        @Override
        public void onSuccess(Object t) {
            JSONObject resultData = (JSONObject) t;
            NovelLog.logDebugWithTag("addCouponTask", "response:" + resultData);
            if (resultData != null) {
                // optInt gives 0 for a missing or non-numeric field, so only an explicit 1 counts
                // as granted; {"got_guest_oneday_free":1} gives true and {} gives false.
                long got_guest_oneday_free = resultData.optInt("got_guest_oneday_free");
                boolean gotGuestOneDayFree = got_guest_oneday_free == 1L;
                String tip = resultData.optString("tip");
                String successTipImageUrl = resultData.optString("success_img_url");
                // Any of three conditions enters the popup path; for example, a reply with flag 0
                // but a non-empty tip still takes it.
                if (gotGuestOneDayFree || !TextUtils.isEmpty(tip) || quiet) {
                    // Without a success image nothing is shown and no flag is stored, even when
                    // the trial was granted.
                    if (!TextUtils.isEmpty(successTipImageUrl)) {
                        SharedPreferences pref = NovelRuntime.getAppContext()
                                .getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // The claim flag is written before the guide screen opens; apply updates
                        // memory at once and writes to disk in the background.
                        editor.putBoolean("novel_1day_free_claim_state", true);
                        editor.apply();
                        // The same zero-dimension call is made before the task-reward popup in
                        // TaskRewardGetRequest, right before the guide screen starts.
                        NovelBaseActivity.setDimensions(0, 0, 0, 0);
                        Intent intent = new Intent(NovelRuntime.getAppContext(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "new_user_bonus");
                        intent.putExtra("is_fullscreen", false);
                        NovelNewUserBonusData bonus = new NovelNewUserBonusData();
                        bonus.setImageUrl(successTipImageUrl);
                        bonus.setAutoClose(true);
                        intent.putExtra("extra", bonus);
                        // The start comes from the application context rather than an activity, so
                        // Android requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        NovelRuntime.getAppContext().startActivity(intent);
                        if (!quiet) {
                            // 不是静默模式统计
                            NovelShelfUtils.sendSimpleStat("835", "click", "gift_select_popup", "1days_adopted");
                        }
                        // The popup-shown statistic is sent in quiet and non-quiet mode alike,
                        // while the click statistic above is sent only when not quiet.
                        NovelShelfUtils.sendSimpleStat("835", "show", "1days_adopted_popup", "");
                    }
                } else {
                    NoticeMaker.make(NovelRuntime.getAppContext(), tip);
                }
            }
        }

        /**
         * An empty response produces no toast, flag or popup.
         */
        @Override
        public void onEmpty() {
        }
    }
}
