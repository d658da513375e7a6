package app.novel.core.reader.tts.voice.callback;

/**
 * item回调 (the read-aloud dialogs' listener)
 */
public interface ItemCallback<T> {

    /**
     * 弹窗展示时回调
     * @param item  弹窗数据
     */
    void onSelected(T item);

    /**
     * 设置是否checked
     * @param checked 是否checked
     */
    void onToggle(boolean checked);

    /**
     * Confirm, the second button and dismiss arrive as separate calls.
     */
    void onConfirm();

    void onClose();

    void onDismiss();

    void clear();
}
