/*
 * BaseScrollListener bound to an IxleTiaView, which the base loaders reach by casting. Each scroll
 * runs the base load checks first, then calls the view's onPageScrolled when the vertical delta is
 * at least 8 px, the same cutoff the base class uses.
 */
package app.reader.view.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ReaderPageScrollListener extends BaseScrollListener {
    public final IxleTiaView view;

    /**
     * With preloadEnabled true loading starts 1 item before the end, with false 3 items
     * before.
     */
    public ReaderPageScrollListener(IxleTiaView view, boolean preloadEnabled) {
        super(preloadEnabled);
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (Math.abs(dy) >= 8) {
            this.view.onPageScrolled();
        }
    }
}
