/*
 * Makes the chapter-tail layout visible and sets the tail state to 0.
 */
package ad.reader.overlay;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ShowReaderLayoutTask implements Runnable {

    public final ChapterTailAdManager host;
    public final FBReader reader;

    public ShowReaderLayoutTask(ChapterTailAdManager host, FBReader reader) {
        this.host = host;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout readerLayout = this.reader.getChapterTailLayout();
        if (readerLayout != null) {
            readerLayout.setVisibility(View.VISIBLE);
        }
        // The tail state is set even when the layout is missing.
        this.host.setTailState(0);
    }
}
