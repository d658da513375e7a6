/*
 * Container whose recycle clears its ViewGroup reference and returns itself.
 */
package app.novel.ui.container;

public class DetachedContainer extends ViewContainer {
    @Override
    public ViewContainer recycle() {
        this.container = null;
        return this;
    }

    public void detachView() {
    }
}
