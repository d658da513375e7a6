package app.novel.discovery.common.ui.widget.viewpager.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter whose pages are plain views: subclasses make a page's view in createItemView and
 * hear in recycleItemView when it leaves the pager.
 */
public abstract class NovelTabAdapterBase extends PagerAdapter {

    public abstract View createItemView(ViewGroup parentView, int position);

    public abstract void recycleItemView(View convertView, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position);
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            View view = (View) object;
            container.removeView(view);
            recycleItemView(view, position);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
