package app.reader.ui.style;

import androidx.viewpager.widget.ViewPager;

/**
 * Alias for ViewPager.OnPageChangeListener (ViewPager.i) that adds no methods of its own.
 */
public interface PageChangeListener extends ViewPager.OnPageChangeListener {
}
