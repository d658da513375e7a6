/*
 * Splits a flat list of menu items into ViewPager pages of up to ten items each, laid out in five
 * columns by MenuPageLayout. Each page view is built once and added to the container, and
 * instantiateItem returns the container child at the page position.
 */
package app.titlemenu.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tt.miniapp.titlemenu.item.IMenuItem;
import com.tt.miniapp.titlemenu.view.MenuPageLayout;

import java.util.ArrayList;
import java.util.List;

public class MenuPagerAdapter extends PagerAdapter {
    public Context context;
    public final int pageSize = 10;
    public final int columnCount = 5;
    public final List<IMenuItem> menuItems;

    public boolean hasExtraPage;

    public MenuPagerAdapter(@NonNull Context context, @NonNull List<IMenuItem> items) {
        super();
        this.context = context;
        this.menuItems = items;
        // True when there are more than five items. For example, six items gives true even though
        // getCount is still 1.
        hasExtraPage = items.size() > columnCount;
    }

    public boolean isPaged() {
        return hasExtraPage;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // destroyItem removes nothing, so a page that was built stays as a child and is returned
        // here again without being rebuilt.
        if (container.getChildAt(position) == null) {
            List<View> dataList = new ArrayList<>();
            for (int index = position * pageSize,
                 size = (position + 1) * pageSize;
                 index < menuItems.size() && index < size; ++index) {

                LinearLayout layout = menuItems.get(index).getView();

                // An item view can have only one parent, so it is detached from any earlier page
                // before being reused.
                if (layout.getParent() != null) {
                    ViewGroup group = (ViewGroup) layout.getParent();
                    group.removeView(layout);
                }

                dataList.add(layout);
            }

            MenuPageLayout gridView = new MenuPageLayout(context, dataList, columnCount, dataList.size() > columnCount);

            container.addView(gridView);
        }

        return container.getChildAt(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    public int getCount() {
        // Example: 23 items gives ceil(2.3) = 3 pages, and an empty list gives 0.
        return menuItems != null ? (int)Math.ceil(menuItems.size() / (float)pageSize) : 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
