package app.novel.sdk.net.stats;

/**
 * Hears how a request (of type T) ends.
 */
public interface RequestListener<T> {
    void onError(T request, Exception error);

    void onComplete(T request, long endTime);
}
