/*
 * Action behind the view button of the toast built in showAddShelfToast. It cancels both toast
 * helpers, then either shows the fullscreen stop-TTS float guide when that feature flag is on, or
 * opens the bookshelf tab and logs the click. The six constructor values carry the scheme flag and
 * statistics fields of the show log, so the click log matches it.
 */
package app.novel.shelf.dialog;

import android.content.Intent;

import app.ui.toast.NoticeMaker;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import novel.sdk.core.ui.widget.toast.ShelfTtsHelper;
import novel.sdk.core.ui.widget.toast.ToastHelper;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.reader.FeatureFlags;
import app.novel.base.runtime.ActivityHolder;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;

/**
 * "已成功加入书架" toast 上的操作按钮
 */
public final class ShelfAddedToastAction implements NoticeMaker.ActionCallback {

    /**
     * Holds the scheme flag passed to showAddShelfToast and chooses between the two click events.
     */
    public final boolean alreadyAdded;
    /**
     * Already resolved by the caller, so an empty page type has been replaced by the novel source.
     */
    public final String fromSource;
    public final String ubcPage;
    public final String ubcValue;
    public final String gid;
    public final String cid;

    public ShelfAddedToastAction(boolean alreadyAdded,
                         String fromSource,
                         String ubcPage,
                         String ubcValue,
                         String gid,
                         String cid) {
        this.alreadyAdded = alreadyAdded;
        this.fromSource = fromSource;
        this.ubcPage = ubcPage;
        this.ubcValue = ubcValue;
        this.gid = gid;
        this.cid = cid;
    }

    @Override
    public void onAction() {
        ToastHelper.cancelToast();
        ShelfTtsHelper.cancelToast();
        if (FeatureFlags.floatGuideEnabled) {
            Intent intent = new Intent(ActivityHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityHolder.getCurrentActivity().startActivity(intent);
            // Returning here means the guide path logs no click event.
            return;
        }
        NovelHomeActivity.launch(NovelRuntime.getAppContext(), "reader", NovelHomeActivity.Tab.BOOKSHELF);
        // Example: alreadyAdded false and fromSource "novel_hijack" send the source-tagged event
        // with value "toast_gotoshelf" and the stored page, value and ids.
        if (alreadyAdded) {
            NovelShelfUtil.logEvent753("novel", "click", "addedtoshelf", "goshelf", null);
        } else {
            NovelShelfUtil.logEvent1053(this.fromSource, "click", this.ubcPage, "toast_gotoshelf", this.ubcValue, this.gid, this.cid);
        }
    }
}
