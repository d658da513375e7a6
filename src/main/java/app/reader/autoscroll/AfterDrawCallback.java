package app.reader.autoscroll;

import android.graphics.Canvas;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.scroll.PageScroller;

public class AfterDrawCallback implements ZLAndroidWidget.q
{
    public final ZLAndroidWidget.z widgetHolder;
    public final PageScroller pageRenderer;

    public AfterDrawCallback(ZLAndroidWidget.z widget, PageScroller scroller)
    {
        this.widgetHolder = widget;
        this.pageRenderer = scroller;
    }

    @Override
    public void draw(Canvas canvas)
    {
        // With no canvas nothing is drawn and finished is left unchanged. finished is set only after
        // drawPage returns.
        if (canvas == null)
        {
            return;
        }
        pageRenderer.drawPage(canvas);
        widgetHolder.finished = true;
    }
}
