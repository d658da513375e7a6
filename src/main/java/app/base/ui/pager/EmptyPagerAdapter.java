/*
 * Pager adapter that reports zero pages, so a ViewPager using it normally asks for no pages at
 * all.
 */
package app.base.ui.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class EmptyPagerAdapter extends PagerAdapter {

    public EmptyPagerAdapter() { }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 获取当前的 View 是否有被复用
        View view = container.getChildAt(position);
        // A missing child at that index ends in a NullPointerException. Otherwise the existing
        // child view is returned and serves as the page's key.
        if (view == null) {
            new ArrayList<View>();
            throw new NullPointerException();
        }
        return view;

    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the view itself, which matches what instantiateItem returns.
        return view == object;
    }
}
