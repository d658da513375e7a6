/*
 * Per-chapter settings for speech playback, serialized to a JSON object that nests the engine
 * configuration under the engine key.
 */
package app.speech.model;

import org.json.JSONObject;

public class ReadingContext {

    public String streamVersion; // 数据流版本
    public int letterCount; // 字数
    public int paragraphCount; // 段数
    /**
     * Defaults to true; the other boolean flags default to false.
     */
    public boolean shouldRemoveHover = true;
    /**
     * Created eagerly, so toJson can nest the engine settings without checking for null first.
     */
    public SpeechConfig speechConfig = new SpeechConfig(this);          // 引擎配置项
    public boolean isNewEntity; // 是否需要新建实例
    public boolean checkModel; // 是否需要校验模型
    public String iconImageUrl; // 图片地址
    public boolean useTtsUi;
    public boolean useNotifications; // 是否需要通知
    public boolean requestFocus; // 是否需要请求相应的焦点
    public boolean useTtsBgMusic;  // 是否需要背景音乐
    public String contentSplitStrategy; // 内容拆分拆分策略

    public JSONObject toJson() {
        JSONObject jsonObj = new JSONObject();
        try {
            // org.json drops keys whose value is null, so unset string fields such as iconImageUrl
            // or streamVersion do not appear at all.
            jsonObj.put("letterCount", this.letterCount);
            jsonObj.put("iconImageUrl", this.iconImageUrl);
            jsonObj.put("paragraphCount", this.paragraphCount);
            // If speechConfig was replaced with null, this throws, the trace is printed, and the
            // method returns null.
            jsonObj.put("engine", this.speechConfig.toJson());
            jsonObj.put("check_model", this.checkModel);
            jsonObj.put("is_new_entity", this.isNewEntity);
            jsonObj.put("use_tts_ui", this.useTtsUi);
            jsonObj.put("stream_version", this.streamVersion);
            jsonObj.put("should_remove_hover", this.shouldRemoveHover);
            jsonObj.put("use_tts_bgmusic", this.useTtsBgMusic);
            jsonObj.put("use_notifications", this.useNotifications);
            jsonObj.put("request_focus", this.requestFocus);
            // Written under the key KEY_CONTENT_SPLIT_STRATEGY, unlike the snake_case keys used
            // for the other flags.
            jsonObj.put("KEY_CONTENT_SPLIT_STRATEGY", this.contentSplitStrategy);
            return jsonObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The chapter argument is not stored.
     */
    public ReadingContext(Chapter chapter) {
    }
}
