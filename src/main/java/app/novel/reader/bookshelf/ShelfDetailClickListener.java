/*
 * Detail-page counterpart of the reader shelf callback. Go-to-shelf shows the fullscreen float
 * guide or opens the bookshelf tab tagged "detail", and otherwise the book is added to the shelf.
 * Unlike the reader version, it exits nothing and logs no event.
 */
package app.novel.reader.bookshelf;

import android.content.Intent;

import reader.manager.BookInfo;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.FeatureFlags;
import app.novel.base.runtime.ActivityHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * 详情页加书架按钮回调。
 */
public class ShelfDetailClickListener implements NovelAddToBookShelfActionBarView.ShelfCallback {
    @Override
    public void onDetailShelfClick(boolean isGoToBookShelf, BookInfo bookInfo) {
        if (isGoToBookShelf) {
            if (FeatureFlags.floatGuideEnabled) {
                Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityHolder.getCurrentActivity().startActivity(intent);
            } else {
                // "detail" marks the source of the launch, where the reader callback passes
                // "reader".
                NovelHomeActivity.launch(NovelRuntime.getAppContext(), "detail",
                        NovelHomeActivity.Tab.BOOKSHELF);
            }
        } else {
            // Passes the same second argument, 1, as the reader callback.
            NovelShelfUtil.addToShelf(bookInfo, 1);
        }
    }
}
