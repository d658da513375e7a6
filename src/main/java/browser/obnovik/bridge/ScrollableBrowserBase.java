/*
 * Abstract layout listener that subclasses must complete with onHide and onShow. Layout changes go
 * straight to the parent implementation.
 */
package browser.obnovik.bridge;

import app.novel.core.BaseBrowserInterface;
import app.ui.listeners.LayoutListener;

public abstract class ScrollableBrowserBase extends LayoutListener implements BaseBrowserInterface {
    @Override
    public abstract void onHide(int i);

    @Override
    public abstract void onShow(int i);

    @Override
    public void onLayoutChanged(int left, int top, int w, int h) {
        super.onLayoutChanged(left, top, w, h);
    }
}
