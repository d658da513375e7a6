package com.tt.miniapp.titlemenu.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

/**
 * One page of the title menu: the item views in rows of columnCount, each item an equal share of
 * its row. A page with one row (twoRows false) holds at most columnCount items.
 */
public class MenuPageLayout extends LinearLayout {

    public MenuPageLayout(Context context, List<View> itemViews, int columnCount, boolean twoRows) {
        super(context);
        setOrientation(VERTICAL);
        int rowCount = twoRows ? 2 : 1;
        for (int row = 0; row < rowCount; row++) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(HORIZONTAL);
            rowLayout.setWeightSum(columnCount);
            for (int index = row * columnCount; index < itemViews.size() && index < (row + 1) * columnCount; index++) {
                rowLayout.addView(itemViews.get(index), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            addView(rowLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
