/*
 * Container whose recycle keeps its ViewGroup and returns itself unchanged.
 */
package app.novel.ui.container;

public class SelfViewContainer extends ViewContainer {
    @Override
    public ViewContainer recycle() {
        return this;
    }
}
