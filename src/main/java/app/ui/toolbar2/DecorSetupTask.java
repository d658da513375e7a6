/*
 * Runnable that, when run, passes the stored activity and its window decor view to
 * BaseActivity.setupDecorView, which lets that call be queued and run later.
 */
package app.ui.toolbar2;

import com.baidu.searchbox.appframework.BaseActivity;

public class DecorSetupTask implements Runnable {
    public final BaseActivity activity;

    @Override // java.lang.Runnable
    public void run() {
        BaseActivity baseActivity = this.activity;
        BaseActivity.setupDecorView(baseActivity, baseActivity.getWindow().getDecorView());
    }

    public DecorSetupTask(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }
}
