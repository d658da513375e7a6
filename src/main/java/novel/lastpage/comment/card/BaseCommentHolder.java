/*
 * Shared base for the last-page comment card holders. Subclasses find their views in bindViews and
 * set bound. isReady then allows rendering only for that flag, parsed data and a container with a
 * context.
 */
package novel.lastpage.comment.card;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.novel.reader.NovelUtility;

public abstract class BaseCommentHolder {
    public boolean bound;
    public Context context;
    public ViewGroup container;
    public String gid;

    /** Finds the holder's views in its container. */
    public abstract void bindViews(ViewGroup container);

    /** Shows the card's data; holders without data of their own ignore it. */
    public void bind(BaseResponseData data) {
    }

    public boolean isReady(BaseResponseData baseResponseData) {
        return this.bound && baseResponseData != null && baseResponseData.parsed && this.container != null && this.container.getContext() != null;
    }

    public long getGid() {
        if (TextUtils.isEmpty(this.gid)) {
            return 0;
        }
        // Any parsed value not above zero becomes 0, e.g. "-5" gives 0, and the click handlers
        // skip their action on 0.
        return NovelUtility.parseLongSafely(this.gid) > 0 ? NovelUtility.parseLongSafely(this.gid) : 0;
    }

    public void addDivider(ViewGroup viewGroup) {
        // Reads the container's context, so call this only after bindViews has set container.
        View view = new View(this.container.getContext());
        view.setBackgroundColor(this.container.getContext().getResources().getColor(R.color.novel_template_content_line_light));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        viewGroup.addView(view, layoutParams);
    }
}
