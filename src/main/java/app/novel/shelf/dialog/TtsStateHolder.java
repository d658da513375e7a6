package app.novel.shelf.dialog;

/**
 * TTS 相关状态字段
 */
public abstract class TtsStateHolder {

    /**
     * 当前发音人类型
     */
    public static int speakerType;
}
