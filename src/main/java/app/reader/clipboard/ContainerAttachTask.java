/*
 * Attaches the reader tail panel's root view to the reader's tail container on the main thread.
 * run builds the panel view if it is absent, refreshes its text and sets the container's top
 * margin. If the container already shows only that view, is visible and passes
 * ReaderTailView.checkLimit, run only makes sure a snapshot exists. Otherwise it moves the view
 * into the container, applies bottomMargin, hides the container and posts a ReaderLayoutUpdater to
 * continue.
 */
package app.reader.clipboard;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.reader.layout.LayoutMetrics;
import app.reader.page.ChapterPageState;
import app.reader.util.ReaderUtils;

import org.geometerplus.android.fbreader.FBReader;

public class ContainerAttachTask implements Runnable {
    public final ReaderTailView panel;
    public final FBReader reader;
    public final ChapterPageState statusBarSource;
    public final int offset;
    public final int bottomMargin;
    public final boolean updateText;

    public ContainerAttachTask(ReaderTailView panel, FBReader reader, ChapterPageState statusBarSource,
                               int offset, int margin, boolean updateText) {
        this.panel = panel;
        this.reader = reader;
        this.statusBarSource = statusBarSource;
        this.offset = offset;
        this.bottomMargin = margin;
        this.updateText = updateText;
    }


    @Override
    public void run() {
        // With no thanks text there is nothing to show, so the container is left untouched.
        if (TextUtils.isEmpty(panel.getThanksText())) return;
        RelativeLayout container = reader.getReaderTailLayout();
        if (container == null) return;
        if (panel.rootView == null) {
            panel.addThanksView();
        }

        if (panel.rootView != null) {
            panel.updateTextLayout();
        }

        // The cast is guarded because the container's parent decides which LayoutParams type it
        // holds.
        if (container.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
            layoutParams.setMargins(0,
                    LayoutMetrics.getTopOffset(statusBarSource), 0, 0);
            container.setLayoutParams(layoutParams);
        }

        // Fast path: the panel is already the only child and fits the limit, so no re-layout is
        // done. A snapshot is scheduled only when no bitmap exists yet.
        if (container.getChildCount() == 1 && container.getChildAt(0) == panel.rootView &&
                container.getVisibility() == View.VISIBLE && ReaderTailView.checkLimit(panel, offset, container.getHeight())) {
            if (panel.thanksBitmap == null) panel.scheduleSnapshot(0);
            return;
        }

        if (panel.rootView == null) return;
        // A view can have only one parent, and addView would throw IllegalStateException if the
        // old parent still held it.
        if (panel.rootView.getParent() != null)
            ((ViewGroup) panel.rootView.getParent()).removeView(panel.rootView);
        container.removeAllViews();
        container.addView(panel.rootView);
        if (panel.containerView != null && panel.containerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) panel.containerView.getLayoutParams();
            layoutParams.setMargins(0, bottomMargin, 0, 0);
            panel.containerView.setLayoutParams(layoutParams);
        }
        // The container is made invisible before the ReaderLayoutUpdater is posted, so the updater
        // runs as a later message on the container's thread.
        container.setVisibility(View.INVISIBLE);
        container.post(new ReaderLayoutUpdater(this, container));

        if (container.getVisibility() == View.VISIBLE) {
            ReaderUtils.logBookEvent("novel", "show", "thankful", "lastpage", "");
        }
    }
}
