/*
 * Runnable that launches the novel home screen on its bookshelf tab, passing the string "reader"
 * as the second argument. It uses the application context, which does not depend on any activity.
 */
package novel.guide.popup;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

public class OpenBookshelfTask2 implements Runnable {

    public final NovelFloatGuideActivity.GuideListener listener;

    public OpenBookshelfTask2(NovelFloatGuideActivity.GuideListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
    }
}
