/*
 * Sizes the header ImageView to the cover bitmap's height and shows the cover there, puts the
 * shadow bitmap in the footer ImageView, then sets the footer's visibility and bottom margin. The
 * footer is hidden only for Failed_Pay, Failed_Login and Empty statuses, and the passed state
 * takes precedence over the pager's current item.
 */
package app.reader.autoscroll;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.reader.menu2.ReaderHelper;
import app.reader.page.ChapterPageState;

/**
 * Applies the cover image to the header ImageView and the shadow
 * bitmap to the footer ImageView, with visibility depending on the page status.
 */
public class CoverUpdateTask implements Runnable {
    public final ShiftPageViewController pageView;
    public final Bitmap coverBitmap;
    public final Bitmap shadowBitmap;
    public final ChapterPageState pageInfo;
    public final boolean showBottom;

    public CoverUpdateTask(ShiftPageViewController pager,
                           Bitmap cover, Bitmap shadow,
                           ChapterPageState state, boolean post) {
        this.pageView = pager;
        this.coverBitmap = cover;
        this.shadowBitmap = shadow;
        this.pageInfo = state;
        this.showBottom = post;
    }

    @Override
    public void run() {
        // Both views must exist; if either is null nothing is updated, so header and footer are
        // never left half-changed.
        if (pageView.headerImage == null || pageView.footerImage == null) return;

        // Header cover
        ViewGroup.LayoutParams coverLps = pageView.headerImage.getLayoutParams();
        // coverBitmap must be non-null; the view's height is set to the bitmap's pixel height
        // before the image is assigned.
        coverLps.height = coverBitmap.getHeight();
        pageView.headerImage.setLayoutParams(coverLps);
        pageView.headerImage.setImageBitmap(coverBitmap);

        // Footer shadow
        pageView.footerImage.setImageBitmap(shadowBitmap);

        // Footer visibility depends on page status
        ChapterPageState pagePayload = pageInfo != null ? pageInfo : pageView.getCurrentItem();
        if (pagePayload != null) {
            ChapterPageState.PageStatus s = pagePayload.status;
            if ((s != ChapterPageState.PageStatus.Failed_Pay && s != ChapterPageState.PageStatus.Failed_Login)
                    && s != ChapterPageState.PageStatus.Empty) {
                pageView.footerImage.setVisibility(View.VISIBLE);
            } else {
                pageView.footerImage.setVisibility(View.GONE);
            }
        } else {
            // With neither a passed state nor a current item, the footer defaults to visible.
            pageView.footerImage.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams footerLP = (RelativeLayout.LayoutParams) pageView.footerImage.getLayoutParams();
        // With showBottom the footer is lifted by the toolbar height so the toolbar does not cover
        // it; otherwise it sits at the bottom edge.
        footerLP.bottomMargin = showBottom ? ReaderHelper.getToolbarHeight() : 0;
        pageView.footerImage.setLayoutParams(footerLP);
    }
}
