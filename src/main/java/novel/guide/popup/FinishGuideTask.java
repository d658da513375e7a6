/*
 * Posted with a 100 ms delay by broadcastFollowUpdate. When run, it finishes the reader page
 * controller's activity for the stored guide activity and clears FloatGuideManager's shared
 * instance.
 */
package novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FinishGuideTask implements Runnable {

    public final NovelFloatGuideActivity activity;

    public FinishGuideTask(FloatGuideManager activity, NovelFloatGuideActivity holder) {
        this.activity = holder;
    }

    @Override
    public void run() {
        FloatGuideManager.finishFloatActivity(activity);
        FloatGuideManager.instance= null;
    }
}
