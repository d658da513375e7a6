package app.reader.page2;

import app.reader.fill.PageController;

/**
 * The scroll state of a touch handler's pages.
 */
public class ReaderTextMetrics implements PageController.PageState {
    public final ReaderTouchHandler handler;

    public ReaderTextMetrics(ReaderTouchHandler handler) {
        this.handler = handler;
    }
}
