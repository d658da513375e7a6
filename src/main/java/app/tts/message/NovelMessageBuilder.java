/*
 * Wraps outgoing reader notifications as key/value strings handed to ReaderHelper.getNovelConfig,
 * through a lazily created shared instance. Each method fixes a message key and turns its argument
 * into a string: booleans become "true" or "false", and the multi-role selection is packed into a
 * JSON object. Every method except startOpenPlayer returns whatever string getNovelConfig answers,
 * so the same channel serves both notifications and queries.
 */
package app.tts.message;

import org.json.JSONObject;

import app.reader.menu2.ReaderHelper;

/**
 * 阅读器 通知基础库消息封装
 */
public class NovelMessageBuilder {

    public static NovelMessageBuilder instance;

    public static NovelMessageBuilder getInstance() {
        if (instance == null) {
            synchronized (NovelMessageBuilder.class) {
                if (instance == null) {
                    instance = new NovelMessageBuilder();
                }
            }
        }
        return instance;
    }

    /**
     * Clearing the field makes the next getInstance call build a new instance. Callers still
     * holding the old one can keep using it, because the class keeps no instance state.
     */
    public void release(){
        instance = null;
    }

    /**
     * 点击播放
     */
    public void startOpenPlayer() {
        // Unlike the other messages, this one sends no payload and discards the reply.
        ReaderHelper.getNovelConfig("NOVEL_MSG_START_TO_OPEN_PLAYER", null);
    }

    public String nextEnabled(boolean enable) {
        return send("NOVEL_MSG_TYPE_IS_NEXT_ENABLE",
                String.valueOf(enable));
    }

    public String previousEnabled(boolean enable) {
        return send("NOVEL_MSG_TYPE_IS_PREVIOUS_ENABLE",
                String.valueOf(enable));
    }

    public String progressChanged(String pro) {
        return send("NOVEL_MSG_TYPE_PROGRESS_CHANGED", pro);
    }

    public String maxProgressChanged(String pro) {
        return send("NOVEL_MSG_TYPE_MAX_PROGRESS_CHANGED", pro);
    }

    public String isTypePlaying() {
        return send("NOVEL_MSG_TYPE_IS_PLAYING", null);
    }

    public String isVoicePlaying() {
        return send("NOVEL_MSG_IS_VOICE_PLAYING", null);
    }

    public String selectedMultiRoles(String quality, String choose) {//选中多音色
        JSONObject object = new JSONObject();
        // Builds a payload such as {"quality":"high","choose":"2"}. If a put fails, the exception
        // is only printed and whatever was already added is still sent.
        try {
            object.put("quality", quality);
            object.put("choose", choose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return send("NOVEL_MSG_SELECTED_MULTI_ROLES", object.toString());
    }

    public String exitVoice() {//点击退出语音播放
        return send("NOVEL_MSG_EXIT_VOICE", null);
    }

    public String isInBack() {//是否在后台
        return send("NOVEL_MSG_IS_IN_BACK", null);
    }

    public String dismissTingFloatMenu() {//隐藏听悬浮窗
        return send("NOVEL_MSG_DISMISS_TING_FLOAT_MENU", null);
    }

    public String dismissHover() {//隐藏
        return send("NOVEL_MSG_DISSMIS_HOVER", null);
    }

    public String clickMultiRoles(String chooseRole) {//多音色选中
        return send("NOVEL_MSG_CLICK_MULTI_ROLES", chooseRole);
    }

    public String isSupportTtsMultiRoles(String un) {//是否支持ai tts换角
        return send("NOVEL_MSG_TYPE_IS_SUPPORT_TTS_MULTIROLES", un);
    }

    public final String send(String key, String s) {
        return ReaderHelper.getNovelConfig(key, s);
    }
}
