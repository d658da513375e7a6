/*
 * Callbacks a title bar receives to reset, report progress, show, hide and clear itself.
 */
package app.titlebar;

public interface TitleBarListener {
    public void reset();
    public void setProgress(int progress);
    public void show();
    public void hide();
    public void clear();
}
