package app.novel.net.callback;

/**
 * ResponseCallback calls onSuccess only with a non-null result. Empty results and transport
 * failures go to onEmpty.
 */
public interface TaskCallback<R> {


    void onSuccess(R result);


    void onEmpty();
}
