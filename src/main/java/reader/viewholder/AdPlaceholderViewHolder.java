/*
 * Placeholder page for ad slots: an empty FrameLayout that, on each bind, logs the page index and
 * adapter position and passes an AdLoadCallback tied to this holder to
 * PirateChapterLoader.loadPiratedChapterExtra.
 */
package reader.viewholder;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import app.reader.page.ChapterPageState;
import reader.chapter.load.PirateChapterLoader;

public class AdPlaceholderViewHolder extends BaseViewHolder {

    public AdPlaceholderViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        // Full width, with height set by content, so the page sizes to whatever is later placed in
        // the frame.
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    @Override
    public void bind(Object data, int position) {
        // The adapter must pass a ChapterPageState here; any other type throws ClassCastException.
        ChapterPageState state = (ChapterPageState) data;
        Logger.buildMessage("bind adData").append(state.pageIndex).append("-").append(position).toString();
        PirateChapterLoader.getInstance().loadPiratedChapterExtra(
                new AdLoadCallback(this));
    }
}
