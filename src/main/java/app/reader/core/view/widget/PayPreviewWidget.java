package app.reader.core.view.widget;

import app.reader.fill.PageController;

/**
 * The reader's page widget as the reader logic drives it: dropping its page images (hide) and
 * drawing again (show), turning and dragging pages.
 */
public interface PayPreviewWidget {

    void hide();

    void show();

    void scrollTo(PageController.PagePosition target, int x, int y, PageController.ScrollDirection direction, int duration);

    void markPosition(PageController.PagePosition position);

    void startAnimatedScrolling(int x, int y, int speed);

    void scrollManuallyTo(int x, int y);

    void startManualScrolling(int x, int y, PageController.ScrollDirection direction, boolean pageFlickStopped);
}
