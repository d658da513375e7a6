/*
 * Consumes every long press by returning true and does nothing more; the constructor ignores the
 * activity passed to it.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

public class DetailLongClickListener implements View.OnLongClickListener {

    public DetailLongClickListener(DiscoveryNovelDetailActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
