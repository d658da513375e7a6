/*
 * Callbacks a pager indicator receives on page reset, finish, scroll state, scroll offset and
 * selection.
 */
package app.titlemenu.indicator.listener;

public interface IndicatorPageListener {
    void onPageReset();

    void onPageFinished();

    void onPageScrollStateChanged(int state);

    void onPageScrolled(int positionOffsetPx, float positionOffset, int pagerDurDiffPx);

    void onPageSelected(int position);
}
