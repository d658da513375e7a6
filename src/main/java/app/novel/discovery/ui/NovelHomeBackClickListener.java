/*
 * Click handler for the home screen's back control: each click is first recorded by ClickTracker,
 * then the enclosing NovelHomeActivity reached through host.this$0 is finished.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity$f;

import core.common.list.scroll.ScrollPosition;
import lib.stats.tracker.click.ClickTracker;

public class NovelHomeBackClickListener implements View.OnClickListener {

    public final NovelHomeActivity$f host;

    public NovelHomeBackClickListener(NovelHomeActivity$f host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Tracking runs before finish(), so the click is recorded even though the screen closes
        // right after.
        ClickTracker.trackClick(v);
        ScrollPosition position = ScrollPosition.TOP;
        // The position is compared with itself, so the first branch always runs.
        if (position == position) {
            this.host.this$0.finish();
        } else {
            NovelHomeActivity.a(this.host.this$0);
        }
    }
}
