package app.novel.sdk.net.stats;

/**
 * Told when a request fails and when it ends.
 */
public interface RequestListener<T> {
    void onError(T request, Exception error);

    void onComplete(T request, long endTime);
}
