/*
 * A click listener that records each click, then returns to the mini app page only when the
 * activity says a jump back is due.
 */
package app.schema.ui;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;
import com.tt.miniapp.activity.OpenSchemaMiddleActivity;
import com.tt.miniapphost.AppBrandLogger;

/**
 * 快照视图点击监听器
 */
public class SnapshotBackClickListener implements View.OnClickListener {
    public final OpenSchemaMiddleActivity activity;
    
    public SnapshotBackClickListener(OpenSchemaMiddleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        // The click is tracked first, so it is recorded even when no jump back happens.
        ClickTracker.trackClick(v);
        // When this check is false, the click does nothing beyond tracking.
        if (OpenSchemaMiddleActivity.shouldJumpBack(activity)) {
            AppBrandLogger.i("OpenSchemaMiddleActivity", "点击快照视图跳回小程序页面 mFromAppId:", OpenSchemaMiddleActivity.getFromAppId(activity));
            OpenSchemaMiddleActivity.jumpBackToMiniApp(activity);
            return;
        }
    }
}
