/*
 * Plain holder for action bar, container and content views, bar height and title style; mode
 * starts at -1 and visible at true.
 */
package app.reader.toolbar;

import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.ui.BdActionBar;

public final class ToolbarState {
    public BdActionBar actionBar;
    public int barHeight;
    public View contentView;
    public FrameLayout container;
    public int mode = -1;
    public View shadowView;
    public BdActionBar.TitleStyle titleStyle;
    public boolean visible = true;
}
