/*
 * Gives cell2TextContainer a minimum width equal to cell2Row's current width, which is 0 until the
 * row has been laid out.
 */
package app.novel.tts.pay;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiBottomWidthSync implements Runnable {
	private final PayMultiView view;

	public PayMultiBottomWidthSync(final PayMultiView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.cell2TextContainer.setMinimumWidth(view.cell2Row.getWidth());
	}
}
