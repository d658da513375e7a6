/*
 * Shows a book recommendation page: bind asks the reader's AdCache for a view keyed by the page
 * text and index, detaches it from any previous parent, and has ReaderThreads run a ViewSwapTask
 * that makes it this frame's only child on the main thread. A null page or no returned view leaves
 * the frame as it was.
 */
package reader.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.page.ChapterPageState;
import ixletia.task.ReaderThreads;
import reader.manager.AdCache;
import reader.manager.ReaderManager;

public class RecommendViewHolder extends BaseViewHolder {

    public RecommendViewHolder(View recommendView) {
        super(new FrameLayout(recommendView.getContext()));
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    @Override
    public void bind(Object data, int position) {
        ChapterPageState state = (ChapterPageState) data;
        if (state != null) {
            // Key is text--index, e.g. text ch1 on page 2 gives "ch1--2".
            String info = state.text + "--" + state.pageIndex;
            View recommendView = null;
            AdCache adManager = ReaderManager.getInstance(itemView.getContext()).launcher;
            if (adManager != null) {
                recommendView = adManager.getView("get_book_recommend_view", info);
            }
            if (recommendView != null) {
                // Detaching first lets addView in the task accept the view, since a view may have
                // only one parent.
                final ViewParent parent = recommendView.getParent();
                if (null != parent) {
                    ((ViewGroup) parent).removeView(recommendView);
                }
            }
            if (recommendView != null) {
                ReaderThreads.runOnMainThread(new ViewSwapTask(this, recommendView));
            }
        }
    }
}
