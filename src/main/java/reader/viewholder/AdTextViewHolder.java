/*
 * Shows an ad page for a reader page by asking the reader's AdCache for a view keyed by that page.
 * bind builds a key from page index, label and status, and skips rebinding when the frame's first
 * child already carries that key as its tag. Otherwise it detaches the returned view from any old
 * parent, tags it with the key, and makes it the frame's only child with focus blocked for its
 * descendants.
 */
package reader.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.log.Logger;
import app.reader.page.ChapterPageState;
import reader.manager.AdCache;
import reader.manager.ReaderManager;

/**
 * 广告页的ViewHolder
 */
public class AdTextViewHolder extends BaseViewHolder {

    public AdTextViewHolder(ViewGroup parent) {
        super(new FrameLayout(parent.getContext()));
        final RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(params);
    }

    /**
     * Key is pageIndex-label-statusOrdinal, e.g. index 3, label a and status ordinal 2 give
     * "3-a-2", so the same page in the same status maps to the same key and the tag check can
     * reuse the view.
     */
    public static String buildPageKey(ChapterPageState data) {
        StringBuilder key = new StringBuilder();
        key.append(data.pageIndex).append("-");
        key.append(data.label).append("-");
        key.append(data.status.ordinal());
        String ret = key.toString();
        String message = "getAdTextPageKey:" + ret;
        return ret;
    }

    @Override
    public void bind(Object data, int position) {
        ChapterPageState state = (ChapterPageState) data;

        Logger.buildMessage("bind ad  Data").append(state.pageIndex).append("-").append(position).toString();
        String pageKey = buildPageKey(state);
        boolean reBind = true;
        // A first child tagged with an equal key means this page's ad is already shown, so nothing
        // is replaced.
        if (itemView != null && !TextUtils.isEmpty(pageKey)) {
            View oldAdView = ((ViewGroup) itemView).getChildAt(0);
            if (oldAdView != null && oldAdView.getTag() instanceof String && oldAdView.getTag().equals(pageKey)) {
                reBind = false;
            }
        }
        if (reBind) {
            View adView = null;
            AdCache adManager = ReaderManager.getInstance(itemView.getContext()).launcher;
            if (null != adManager && !TextUtils.isEmpty(pageKey)) {
                adView = adManager.getView("get_lite_reader_ad_view", pageKey);
                if (adView != null) {
                    // A View can have only one parent, and addView below throws if the view is
                    // still attached elsewhere, e.g. to another recycled holder.
                    final ViewParent parent = adView.getParent();
                    if (null != parent) {
                        ((ViewGroup) parent).removeView(adView);
                    }
                }
            }
            // When no view comes back, the frame keeps its old content.
            if (adView != null) {
                adView.setTag(pageKey);
                ((ViewGroup) itemView).removeAllViews();
                ((ViewGroup) itemView).addView(adView);
                ((ViewGroup) itemView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            }
        }
    }
}
