/*
 * Opens the novel home screen on its bookshelf tab with entry reader, using the application
 * context so no activity reference is held.
 */
package novel.guide.popup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class OpenBookshelfTask implements Runnable {

    public OpenBookshelfTask(NovelFloatGuideActivity.ShelfClickListener listener) {
    }

    @Override
    public void run() {
        NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
    }
}
