/*
 * Owns a RefreshController created with itself as the callback and forwards pause and resume to
 * it; SingletonHolder keeps one shared instance.
 */
package app.bridge;

public class ReRefreshDelegate implements RefreshController.Callback
{
    public RefreshController delegate;

    public ReRefreshDelegate() {
        delegate = new RefreshController(this);
    }

    public void pause() {
        delegate.pause();
    }

    public void resume() {
        delegate.resume();
    }

    public static final class SingletonHolder {
        public static ReRefreshDelegate instance = new ReRefreshDelegate();
    }
}
