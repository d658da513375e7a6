package app.novel.core.reader.tts.voice.callback;

/**
 * item回调
 */
public interface ItemCallback<T> {

    /**
     * 点击回调
     * @param item  item
     */
    void onItemSelected(T item);

    /**
     * 设置是否checked
     * @param checked 是否checked
     */
    void setChecked(boolean checked);

    /**
     * Confirm, cancel and dismiss arrive as separate calls.
     */
    void onConfirm();

    void onCancel();

    void onDismiss();

    void clear();
}
