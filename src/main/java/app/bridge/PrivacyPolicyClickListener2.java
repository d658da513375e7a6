/*
 * Click handler that opens the current mini app's privacy policy in a webview page of the host.
 */
package app.bridge;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppbrandContext;

import app.host.proxy.exit.ExitHelper;
import app.host.core.AppActivity2;
import app.activity.proxy.AppBrandApplication;
import lib.stats.tracker.click.ClickTracker;

public class PrivacyPolicyClickListener2 implements View.OnClickListener {

    public final Activity activity;

    public PrivacyPolicyClickListener2(CheckContext checkContext, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        // The policy URL and title are URI-encoded so that their own ? and & characters do not
        // split the outer url parameter. The hide_bar=0 part is appended unencoded.
        String url = Uri.encode(AppBrandApplication.getInstance().getAppInfo().privacyPolicyUrl)
                + "&title=" + Uri.encode(activity.getString(R.string.microapp_m_permission_privacy_policy_title))
                + "&hide_bar=0";
        String ablumUrl = AppbrandContext.getInst().getInitParams().getHostString(1008, "sslocal") + "://webview?url=" + url;
        // Only an AppActivity2 can open the page, so other activities do nothing after the click
        // is tracked.
        if (activity instanceof AppActivity2) {
            ExitHelper.openUrl((AppActivity2) activity, ablumUrl, null, null);
        }
    }
}
