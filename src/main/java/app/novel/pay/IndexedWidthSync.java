package app.novel.pay;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import novel.pay.preview.PayPreviewPopup;

/**
 * Keeps the tag image at the given index at least as wide as its tag text.
 */
public class IndexedWidthSync implements Runnable {

	public final PayPreviewPopup host;

	public final int index;

	@Override
	public void run() {
		// index must be valid in both discountLineTagIcons and discountLineTagTexts, or
		// ArrayIndexOutOfBoundsException is thrown; width is 0 before layout.
		NovelContainerImageView[] views = host.discountLineTagIcons;
		views[index].setMinimumWidth(host.discountLineTagTexts[index].getWidth());
	}

	public IndexedWidthSync(PayPreviewPopup host, int index) {
		this.host = host;
		this.index = index;
	}

}
