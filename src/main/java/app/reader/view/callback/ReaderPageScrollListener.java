package app.reader.view.callback;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ReaderPageScrollListener extends BaseScrollListener {
    public final IxleTiaView view;

    /**
     * z sets preloadEnabled. True starts loading 1 item before the end, false starts 3 items
     * before.
     */
    public ReaderPageScrollListener(IxleTiaView view, boolean z) {
        super(z);
        this.view = view;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        super.onScrolled(recyclerView, i, i2);
        // This uses the same 8 px threshold as the base class and runs after its preload checks.
        if (Math.abs(i2) >= 8) {
            this.view.onPageScrolled();
        }
    }
}
