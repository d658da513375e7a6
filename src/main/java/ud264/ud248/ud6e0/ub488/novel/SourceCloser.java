/*
 * Adapts a browser lifecycle to an action listener by forwarding notifyAction to it. The bridge
 * argument is not kept.
 */
package ud264.ud248.ud6e0.ub488.novel;

import browser.obnovik.bridge.BrowserLifecycle;
import app.ui.markers.ActionListener;

public class SourceCloser
        implements ActionListener {
    public final BrowserLifecycle target;

    public SourceCloser(NovelBridge target, BrowserLifecycle source) {
        this.target = source;
    }

    @Override
    public void notifyAction() {
        target.notifyAction();
    }
}
