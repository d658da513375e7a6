package app.reader.page2;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.core.view.widget.PayPreviewWidget;

public class WidgetRefreshTask implements Runnable {

	public final TtsPageOverlay owner;

	public WidgetRefreshTask(TtsPageOverlay owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// With shift down, the widget is hidden, and reloadScrollPage() is called only if both last touch
		// coordinates are positive.
		if (owner.page.isShiftDown()) {
			PayPreviewWidget widget = owner.page.controller.getViewWidget();
			if (widget != null && widget instanceof ZLAndroidWidget) {
				widget.hide();
				ReaderTouchHandler page = owner.page;
				if (page.lastX > 0 && page.lastY > 0) {
					((ZLAndroidWidget) widget).reloadScrollPage();
				}
			}
		} else {
			// Otherwise the current widget, if any, is shown again.
			PayPreviewWidget widget = owner.page.controller.getViewWidget();
			if (widget != null) {
				widget.show();
			}
		}
	}
}
