package app.data.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取的 app 相关状态，现仅包含 cpa
 */
public class ReaderSettings {
    public String cpa;

    public boolean isCpa() {
        return "1".equals(cpa);
    }

    public static ReaderSettings parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            ReaderSettings readerSettings = new ReaderSettings();
            readerSettings.cpa = jsonObject.optString("cpa");
            return readerSettings;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
