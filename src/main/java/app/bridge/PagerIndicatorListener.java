/*
 * Passes each ViewPager page-change event (scroll state, scroll progress, selection) straight to
 * the indicator with unchanged arguments, so the indicator follows the pager.
 */
package app.bridge;

public class PagerIndicatorListener implements androidx.viewpager.widget.ViewPager.OnPageChangeListener {
    /**
     * Set once in the constructor; receives every forwarded event.
     */
    public final com.tt.miniapp.titlemenu.Indicator.MagicIndicator indicator;
    
    public PagerIndicatorListener(PagerHost pagerHost,
    com.tt.miniapp.titlemenu.Indicator.MagicIndicator indicator) {
        super();
        this.indicator = indicator;
    }
    
    @java.lang.Override
    public void onPageScrollStateChanged(int state) {
        indicator.onPageScrollStateChanged(state);
    }
    
    @java.lang.Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
    
    @java.lang.Override
    public void onPageSelected(int position) {
        indicator.onPageSelected(position);
    }
}
