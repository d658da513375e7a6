/*
 * Holds process-wide TTS statistics state behind a lazily created instance. applyConfig fills
 * isLegal and the speaker source from a JSON object, and buildStatJson turns them into a click
 * report for the "ttstone" page.
 */
package app.novel.shelf.dialog;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.pay.PayStatistics;

/**
 * TTS 统计所需的状态：是否合法来源、发音人来源
 */
public class TtsConfig {

    public static TtsConfig instance;
    /**
     * Starts true and changes only when a JSON object has the "isLegal" key.
     */
    public boolean isLegal = true;
    public String sourcePresenter;

    /**
     * 从 JSON 中读取 isLegal 与 ttsSpeaker
     */
    public void applyConfig(Object json) {
        // Inputs that are not a JSONObject, including null, leave the state unchanged.
        if (json != null && json instanceof JSONObject) {
            JSONObject jsonObj = (JSONObject) json;
            if (jsonObj.has("isLegal")) {
                isLegal = jsonObj.optBoolean("isLegal", true);
            }
            if (jsonObj.has("ttsSpeaker")) {
                String speaker = jsonObj.optString("ttsSpeaker", "");
                // Only an empty source is filled, so the first non-empty speaker sticks for later
                // calls.
                if (TextUtils.isEmpty(sourcePresenter)) {
                    sourcePresenter = speaker;
                }
            }
        }
    }

    public static TtsConfig getInstance() {
        if (instance == null) {
            synchronized (TtsConfig.class) {
                // The second null check inside the lock stops a thread that waited on the lock
                // from creating another instance.
                if (instance == null) {
                    instance = new TtsConfig();
                }
            }
        }
        return instance;
    }

    /**
     * 构建点击统计上报 JSON
     */
    public JSONObject buildStatJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "click");
            obj.put("page", "ttstone");
            // A legal source reports "novel", otherwise "novel_encode".
            obj.put("from", this.isLegal ? "novel" : "novel_encode");
            obj.put("value", PayStatistics.getDefaultFrom());
            // A null source leaves "source" out, since org.json removes a key put with null.
            obj.put("source", this.sourcePresenter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
