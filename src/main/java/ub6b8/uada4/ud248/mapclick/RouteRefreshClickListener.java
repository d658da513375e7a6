/*
 * Records the tap and calls AppbrandMapActivity.췌 with true. When 눼 returns non-null, it adds the
 * results of 췌, 눼 and 뚸 to the object returned by 궈 and sets 뒈's image to the sentinel-select
 * drawable. 풰 runs last on every tap.
 */
package ub6b8.uada4.ud248.mapclick;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.tt.miniapp.R;
import com.tt.miniapp.map.AppbrandMapActivity;

import java.util.Objects;

import lib.stats.tracker.click.ViewClickTracker;

/**
 * RouteRefreshClickListener - 路线更新点击监听器
 * 核心功能: 路线更新按钮的点击事件处理，并把Sentinel图标设为选中状态
 */
public class RouteRefreshClickListener implements View.OnClickListener {
    
    public final AppbrandMapActivity activity;
    
    public RouteRefreshClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // Runs before the null checks below, so they read values taken after this call.
        AppbrandMapActivity.췌(this.activity, true);
        
        if (AppbrandMapActivity.눼(this.activity) != null) {
            // The 췌 result is added only when non-null, and ahead of the other two, so the add
            // order is 췌, 눼, 뚸.
            if (AppbrandMapActivity.췌(this.activity) != null) {
                AppbrandMapActivity.궈(this.activity).add(
                    AppbrandMapActivity.췌(
                        this.activity
                    )
                );
            }
            
            AppbrandMapActivity.궈(this.activity).add(
                AppbrandMapActivity.눼(
                    this.activity
                )
            );
            AppbrandMapActivity.궈(this.activity).add(
                AppbrandMapActivity.뚸(
                    this.activity
                )
            );
            
            // 更新Sentinel POI图标为选中状态
            if (!Objects.equals(
                AppbrandMapActivity.뒈(this.activity).getDrawable().getCurrent().getConstantState(),
                ContextCompat.getDrawable(this.activity, R.drawable.microapp_m_map_sentinel_select).getConstantState()
            )) {
                // Set only when the current drawable's ConstantState differs from that of
                // microapp_m_map_sentinel_select, so an image already showing it is not set again.
                // getCurrent() yields the active state of a state-list drawable.
                AppbrandMapActivity.뒈(this.activity).setImageResource(R.drawable.microapp_m_map_sentinel_select);
            }
        }
        
        // Called whether or not 눼 returned null.
        AppbrandMapActivity.풰(this.activity);
    }
}
