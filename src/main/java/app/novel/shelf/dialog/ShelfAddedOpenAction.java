/*
 * Toast action that cancels both toast helpers and then chooses one of two paths. It either shows
 * the fullscreen float guide for stopping TTS before going to the shelf, or opens the bookshelf
 * tab tagged "reader". It logs nothing, and the two constructor values are kept as final fields.
 */
package app.novel.shelf.dialog;

import android.content.Intent;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import novel.sdk.core.ui.widget.toast.ShelfTtsHelper;
import novel.sdk.core.ui.widget.toast.ToastHelper;
import app.novel.reader.FeatureFlags;
import app.novel.base.runtime.ActivityHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * NoticeMaker toast 的按钮动作：停止朗读并跳转到书架
 */
public final class ShelfAddedOpenAction implements NoticeMaker.ActionCallback {

    public final NoticeMaker toastAction;
    public final boolean inShelf;

    public ShelfAddedOpenAction(NoticeMaker toastAction, boolean inShelf) {
        this.toastAction = toastAction;
        this.inShelf = inShelf;
    }

    @Override
    public void onAction() {
        // Both helpers are cancelled first, so no toast stays on screen over the guide or the
        // bookshelf.
        ToastHelper.cancelToast();
        ShelfTtsHelper.cancelToast();
        if (FeatureFlags.floatGuideEnabled) {
            Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHolder.getCurrentActivity().startActivity(intent);
        } else {
            // Passes the app context, not the current activity, and tags the launch source as
            // "reader".
            NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
        }
    }
}
