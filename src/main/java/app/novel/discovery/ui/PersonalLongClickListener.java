/*
 * Swallows each long press by returning true, so no further long-press handling follows; the
 * activity passed in is not kept.
 */
package app.novel.discovery.ui;

import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

public class PersonalLongClickListener implements View.OnLongClickListener {
    public PersonalLongClickListener(DiscoveryNovelPersonalActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
