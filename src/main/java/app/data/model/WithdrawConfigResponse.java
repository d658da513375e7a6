/*
 * parse turns the server's JSON text into withdrawDay and a list of tiers built by
 * WithdrawConfigBean.fromJson, keeping the order of the "configs" array.
 */
package app.data.model;

import android.text.TextUtils;

import com.to.base.network2.WithdrawConfigBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of withdraw tiers ("configs") and the user's days counted toward them (withdrawDay).
 */
public class WithdrawConfigResponse {
    public List<WithdrawConfigBean> configs;
    public int withdrawDay;

    public static WithdrawConfigResponse parse(String json) {
        // Empty text and malformed JSON both give null, so null means no usable answer, distinct
        // from an empty tier list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            WithdrawConfigResponse response = new WithdrawConfigResponse();
            response.withdrawDay = obj.optInt("withdrawDay");
            // After a successful parse configs is never null: it is empty when the array is
            // missing, and elements for which fromJson returns null are skipped.
            response.configs = new ArrayList<>();
            JSONArray list = obj.optJSONArray("configs");
            for (int i = 0; list != null && i < list.length(); i++) {
                WithdrawConfigBean bean = WithdrawConfigBean.fromJson(list.optJSONObject(i));
                if (bean != null) {
                    response.configs.add(bean);
                }
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }

    public int getWithdrawDay() {
        return withdrawDay;
    }
}
