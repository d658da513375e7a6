package app.novel.net.callback;

/**
 * ResponseCallback calls onSuccess5 only with a non-null result. Empty results and transport
 * failures go to onEmpty.
 */
public interface TaskCallback<R> {


    void onSuccess5(R result);


    void onEmpty();
}
