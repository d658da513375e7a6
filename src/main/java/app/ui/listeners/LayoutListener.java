/*
 * Layout listener: subclasses must handle hide and show, while layout changes are ignored unless
 * overridden.
 */
package app.ui.listeners;

public abstract class LayoutListener {

    public abstract void onHide(int flag);

    public abstract void onShow(int flag);

    public void onLayoutChanged(int res0, int ui_options0, int layoutFlag, int containerSrcEntries) {
    }
}
