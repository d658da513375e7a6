/*
 * Handles the reader page's shelf button. On go-to-shelf it either opens a fullscreen float guide,
 * or opens the bookshelf tab and runs the reader's "exit" action. Otherwise it adds the book to
 * the shelf. Both branches end in the same click event, whose value is "goshelf" or "addshelf".
 */
package app.novel.reader.bookshelf;

import android.content.Intent;

import reader.manager.BookInfo;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.reader.autoscroll.AutoScrollManager;
import app.reader.text.config.action.ActionMap;

import app.reader.core.api.ReaderController;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.FeatureFlags;
import app.novel.base.runtime.ActivityHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 阅读页加书架按钮回调：go to book shelf / add to book shelf 两个分支。
 */
public class ReaderShelfClickListener implements NovelAddToBookShelfView.ShelfClickCallback {
    @Override
    public void onShelfAddClick(boolean isGoToBookShelf, BookInfo bookInfo) {
        if (isGoToBookShelf) {
            // The float guide path launches only the guide activity, so the home launch and the
            // reader exit below are skipped on that path.
            if (FeatureFlags.floatGuideEnabled) {
                Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityHolder.getCurrentActivity().startActivity(intent);
            } else {
                NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader",
                        NovelHomeActivity.Tab.BOOKSHELF);
                // When instance is null, the bookshelf still opens but no exit action runs.
                ReaderController controller = ReaderController.instance;
                if (controller != null) {
                    // Auto-scroll state is reset before the exit action runs, and this happens
                    // only when a controller exists.
                    AutoScrollManager.resetState();
                    Object[] args = new Object[0];
                    // The cast requires the controller to be an ActionMap, or it throws
                    // ClassCastException. An absent or disabled "exit" action is skipped silently.
                    ActionMap.Action exitAction = ((ActionMap) controller).actions.get("exit");
                    if (exitAction != null && exitAction.isEnabled()) {
                        exitAction.execute(args);
                    }
                }
            }
        } else {
            NovelShelfUtil.addToShelf(bookInfo, 1);
        }
        // This runs after either branch, so the float guide path and the add path both log.
        NovelShelfUtil.logEvent753("novel", "click", "reader_setting", isGoToBookShelf ? "goshelf" : "addshelf", null);
    }
}
