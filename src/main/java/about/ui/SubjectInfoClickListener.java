/*
 * Opens MicroAppSubjectInfoActivity from the about page after recording the click, copying the
 * activity's current AboutInfo fields into intent extras.
 */
package about.ui;

import android.content.Intent;
import android.view.View;

import com.tt.miniapp.R;
import com.tt.miniapp.about.AboutActivity;
import com.tt.miniapp.about.MicroAppSubjectInfoActivity;

import lib.stats.tracker.click.ClickTracker;
import app.host.core.util.DisplayUtil;

public class SubjectInfoClickListener implements View.OnClickListener {

    public final AboutActivity activity;

    public SubjectInfoClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.track(view);
        Intent intent = new Intent(this.activity, MicroAppSubjectInfoActivity.class);
        intent.putExtra("icon",
                AboutActivity.getAboutInfo(this.activity).iconUrl);
        intent.putExtra("name", AboutActivity.getAboutInfo(this.activity).name);
        // Individual owners get the localized personal label instead of a name, matching the text
        // the about page shows.
        intent.putExtra("corp_name", AboutActivity.getAboutInfo(this.activity).isCorp ? AboutActivity.getAboutInfo(this.activity).corpName : this.activity.getString(R.string.microapp_m_personal));
        intent.putExtra("service_category", AboutActivity.getAboutInfo(this.activity).serviceCategory);
        intent.putExtra("version", AboutActivity.getAboutInfo(this.activity).version);
        // updateTime is stored as a long extra, so the receiving activity must read it with
        // getLongExtra.
        intent.putExtra("update_time", AboutActivity.getAboutInfo(this.activity).updateTime);
        intent.putStringArrayListExtra("domains", AboutActivity.getAboutInfo(this.activity).domains);
        this.activity.startActivity(intent);
        // Must follow startActivity so that the default transition is replaced by the enter
        // animation and a stay-out animation for the about page.
        this.activity.overridePendingTransition(DisplayUtil.getEnterAnim(), com.tt.miniapphost.R.anim.microapp_i_stay_out);
    }
}
