package app.reader.ui.style;

import androidx.viewpager.widget.ViewPager;

/**
 * Alias for ViewPager.i that adds no methods of its own.
 */
public interface PageChangeListener extends ViewPager.i {
}
