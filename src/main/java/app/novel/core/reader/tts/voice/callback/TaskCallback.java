package app.novel.core.reader.tts.voice.callback;

/**
 * 任务回调
 */
public interface TaskCallback<T> {
}
