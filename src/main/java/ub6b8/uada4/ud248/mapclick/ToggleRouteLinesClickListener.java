/*
 * Chooses an action from the text of the view returned by 붸. If the text equals the show-lines
 * string, it calls bindPair on 궈's object with the 눼 and 퉤 results and sets the plain sentinel
 * image. Otherwise it calls onStart when isVisible is true and resets the text to the show-lines
 * string. The button text is therefore the only state carried between taps, and the dialog from 퉈
 * is closed at the end either way.
 */
package ub6b8.uada4.ud248.mapclick;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tt.miniapp.R;
import com.tt.miniapp.map.AppbrandMapActivity;

import java.util.Objects;

import lib.stats.tracker.click.ViewClickTracker;
import app.bridge.InteractiveView;

/**
 * ToggleRouteLinesClickListener - 显示路线连接线点击监听器
 * 核心功能: 显示路线连接线按钮的点击事件处理，根据按钮文字切换路线的显示
 */
public class ToggleRouteLinesClickListener implements View.OnClickListener {
    
    /**
     * Activity whose views and objects are read through static accessors on each tap.
     */
    public final AppbrandMapActivity activity;
    
    public ToggleRouteLinesClickListener(AppbrandMapActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 步骤1: View点击追踪
        ViewClickTracker.ClickTracker.trackClick(view);
        
        // 步骤2: 根据当前按钮文字切换路线的显示
        if (TextUtils.equals(AppbrandMapActivity.붸(this.activity).getText(),
                this.activity.getResources().getString(R.string.microapp_m_map_dialog_show_lines))) {
            // 步骤2.1: 按钮文字为"显示路线"
            
            // 步骤2.1.1: 两个对象都存在时才绑定
            if (AppbrandMapActivity.퉤(this.activity) != null && AppbrandMapActivity.눼(this.activity) != null) {
                // 步骤2.1.2: 绑定路线
                AppbrandMapActivity.궈(this.activity).bindPair(
                    AppbrandMapActivity.눼(this.activity),
                    AppbrandMapActivity.퉤(this.activity),
                    new InteractiveView.Callback2() {}
                );
            }
            
            // 步骤2.1.3: 更新Sentinel POI图标状态 - 设置为未选中状态
            if (!Objects.equals(
                AppbrandMapActivity.뒈(this.activity).getDrawable().getCurrent().getConstantState(),
                ContextCompat.getDrawable(this.activity, R.drawable.microapp_m_map_sentinel).getConstantState()
            )) {
                // The image is set only when the current drawable's ConstantState differs from
                // microapp_m_map_sentinel's, so an image already plain is left as is.
                AppbrandMapActivity.뒈(this.activity).setImageResource(R.drawable.microapp_m_map_sentinel);
            }
            
        } else {
            // 步骤2.2: 按钮文字不是"显示路线"
            
            // 步骤2.2.1: isVisible()为真时调用onStart()
            if (AppbrandMapActivity.궈(this.activity).isVisible()) {
                // The text is then reset to the show-lines string, so the next tap takes the first
                // branch. If isVisible is false the text stays unchanged and the next tap lands
                // here again.
                AppbrandMapActivity.궈(this.activity).onStart();
                // 更新按钮文本为"显示路线"
                AppbrandMapActivity.붸(this.activity)
                    .setText(this.activity.getResources().getString(R.string.microapp_m_map_dialog_show_lines));
            }
            
            // 步骤2.2.2: 当前图标不是选中态时，设置为未选中图标
            if (!Objects.equals(
                AppbrandMapActivity.뒈(this.activity).getDrawable().getCurrent().getConstantState(),
                ContextCompat.getDrawable(this.activity, R.drawable.microapp_m_map_sentinel_select).getConstantState()
            )) {
                AppbrandMapActivity.뒈(this.activity).setImageResource(R.drawable.microapp_m_map_sentinel);
            }
        }
        
        // 步骤3: 关闭弹窗
        if (AppbrandMapActivity.퉈(this.activity).isShowing()) {
            // The dialog here comes from 퉈 rather than getNavigationDialog, and it is closed in
            // both branches when showing.
            AppbrandMapActivity.퉈(this.activity).dismiss();
        }
    }
}
