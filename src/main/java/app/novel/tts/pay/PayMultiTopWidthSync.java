/*
 * Gives cell3TextContainer a minimum width equal to cell3Row's current width, which is 0 until the
 * row has been laid out.
 */
package app.novel.tts.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiTopWidthSync implements Runnable {
	private final PayMultiView view;

	public PayMultiTopWidthSync(final PayMultiView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.cell3TextContainer.setMinimumWidth(view.cell3Row.getWidth());
	}
}
