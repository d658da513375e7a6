/*
 * Long-click listener that consumes every long press by returning true, so nothing further handles
 * it; the activity argument is ignored.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

public class ConsumingLongClickListener implements View.OnLongClickListener {
    public ConsumingLongClickListener(DiscoveryNovelSecondActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
