/*
 * Contract for supplying a number of views and building the view at each index.
 */
package app.coin.carousel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {

    /**
     * 返回View的个数
     */
    int getCount();

    /**
     * 返回具体的View
     *
     * @param position 索引
     */
    View getView(int position, Context context, ViewGroup parent);
}
