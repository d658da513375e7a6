/*
 * Launches the novel home activity on the bookshelf tab, tagging the entry as reader and using the
 * application context. It performs the same launch as OpenBookshelfTask but takes a shelf show
 * listener.
 */
package novel.guide.popup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

// 展示书架
public class ShowBookshelfTask implements Runnable {

    public ShowBookshelfTask(NovelFloatGuideActivity.ShelfShowListener listener) {
    }

    @Override
    public void run() {

        NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);

    }
}
