/*
 * Click handler for the home screen's top control: each click is first recorded by ClickTracker,
 * then the static NovelHomeActivity.a is called with the enclosing activity from host.this$0.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity$f;

import core.common.list.scroll.ScrollPosition;
import lib.stats.tracker.click.ClickTracker;

public class NovelHomeTopClickListener implements View.OnClickListener {

    public final NovelHomeActivity$f host;

    public NovelHomeTopClickListener(NovelHomeActivity$f host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        ScrollPosition position = ScrollPosition.TOP;
        // The position is compared with itself, so the first branch always runs.
        if (position == position) {
            // The back listener puts these two calls in the opposite branches, so between them the
            // two controls split finish() and this call.
            NovelHomeActivity.a(this.host.this$0);
        } else {
            this.host.this$0.finish();
        }
    }
}
