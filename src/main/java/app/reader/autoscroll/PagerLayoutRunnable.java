/*
 * Attaches the controller's list, loading view, header image and footer image to its container,
 * adding a view only when it has no parent, so a repeated run adds nothing twice. It then shows
 * the container and sets the controller's shared suspended flag.
 */
package app.reader.autoscroll;

import android.view.View;
import android.widget.RelativeLayout;

public class PagerLayoutRunnable implements Runnable {
    public final ShiftPageViewController view;

    public PagerLayoutRunnable(ShiftPageViewController controller) {
        this.view = controller;
    }

    @Override
    public void run() {
        // While the container is null, nothing happens, and the suspended flag is not set either.
        if (this.view.container != null) {
            if (this.view.listView.getParent() == null) {
                // the list and the loading view fill the space between header and footer
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                // The header and footer need ids for these rules.
                params.addRule(RelativeLayout.BELOW, this.view.headerImage.getId());
                params.addRule(RelativeLayout.ABOVE, this.view.footerImage.getId());
                // The list and the loading view share one params object, so both take the same
                // rules.
                this.view.container.addView(this.view.listView, params);
                if (this.view.loadingView.getParent() == null) {
                    this.view.container.addView(this.view.loadingView, params);
                }
                // The loading view is hidden only on the pass that attaches the list.
                this.view.loadingView.setVisibility(View.GONE);
            }
            // Header and footer are added after the list and without rules, so they are drawn on
            // top of it.
            if (this.view.headerImage.getParent() == null) {
                this.view.container.addView(this.view.headerImage);
            }
            if (this.view.footerImage.getParent() == null) {
                this.view.container.addView(this.view.footerImage);
            }
            this.view.container.setVisibility(View.VISIBLE);
            ShiftPageViewController.setSuspended(true);
        }
    }
}
