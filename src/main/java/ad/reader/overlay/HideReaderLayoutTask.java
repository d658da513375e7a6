/*
 * Hides the chapter-tail layout with INVISIBLE, which, unlike GONE, keeps its space in the layout;
 * a missing layout is skipped.
 */
package ad.reader.overlay;

import android.view.View;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class HideReaderLayoutTask implements Runnable {

    public final FBReader reader;

    public HideReaderLayoutTask(ChapterTailAdManager host, FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout readerLayout = this.reader.getChapterTailLayout();
        if (readerLayout != null) {
            readerLayout.setVisibility(View.INVISIBLE);
        }
    }
}
