/*
 * Paints one frame through the widget's draw-callback interface in the reader's cached background
 * colour setting. It shares its countdown with every other drawer built on the same context
 * object. After that step, it asks the outer widget to fit its page size to the current page
 * controller whenever the global reader controller exists.
 */
package app.reader.autoscroll;

import android.graphics.Canvas;
import android.graphics.Color;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.text.config.action.ActionMap;
import app.reader.core.api.ReaderController;
import app.reader.fill.PageController;
import app.reader.page2.ReaderPresenter;
import app.reader.text.config.color.ArgbColor;

/**
 * Fills the canvas with the cached background colour, then counts drawsLeft down and sets finished once it
 * drops below zero.
 */
public class BackgroundDrawer implements ZLAndroidWidget.q {
    public final ZLAndroidWidget.z context;
    public final ReaderPresenter presenter;

    public BackgroundDrawer(ZLAndroidWidget.z data, ReaderPresenter presenter) {
        this.context = data;
        this.presenter = presenter;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null) {
            ArgbColor bg = this.presenter.getCachedSettings().background.getValue();
            canvas.drawColor(Color.argb(bg.alpha, bg.red, bg.green, bg.blue));
            ZLAndroidWidget.z dc = this.context;
            // With drawsLeft at 1, the first draw leaves 0 and the second leaves -1, which sets
            // finished; a start value of n finishes on draw n+1.
            dc.drawsLeft--;
            if (dc.drawsLeft < 0) {
                dc.finished = true;
            }
        }
        // This runs even when the canvas is null, so the page size is refitted without a draw; the
        // cast needs the global instance to be an ActionMap or null.
        ActionMap as = (ActionMap) ReaderController.instance;
        if (as != null) {
            PageController pc = as.pageController;
            this.context.this$0.fitPageSize(pc);
        }
    }
}
