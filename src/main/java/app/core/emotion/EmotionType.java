package app.core.emotion;

/**
 * The emotion (emoji) sets the comment input can show; the comment dialog uses the classic set.
 */
public enum EmotionType {
    EMOTION_CLASSIC_TYPE
}
