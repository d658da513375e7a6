/*
 * Supplies ScrollTabLayout with one inflated tab view per MattingTabItem showing its title, and
 * tells it which child view is the indicator. Selection callbacks are ignored.
 */
package ub6b8.ubd9c.ucdcc.ub488.ubdb8.mattingtab;

import android.view.View;
import android.widget.TextView;

import com.board.spot.R;
import com.pribeza.board.model.matting.MattingTabItem;
import com.pribeza.board.v_x_b.fragment.main.MattingFragment;
import com.pribeza.board.v_x_b.widget.ScrollTabLayout;

public class MattingTabAdapter implements ScrollTabLayout.TabCallback<MattingTabItem> {

    public final MattingFragment fragment;

    public MattingTabAdapter(MattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createTabView(MattingTabItem data) {
        // Uses the fragment's context with no parent; getContext is null while the fragment is
        // detached, so tabs must be created while it is attached.
        View tabView = View.inflate(fragment.getContext(), R.layout.item_matting_category_tab, null);
        TextView tvTitle = tabView.findViewById(R.id.tv_title);
        tvTitle.setText(data.title);
        return tabView;
    }

    @Override
    public View findIndicator(View view) {
        return view.findViewById(R.id.v_indicator);
    }

    /**
     * Empty, so selecting a tab does nothing here beyond what ScrollTabLayout itself does.
     */
    @Override
    public void onTabSelected(int index) {

    }
}
