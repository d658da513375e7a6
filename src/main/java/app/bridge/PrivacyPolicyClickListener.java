/*
 * Opens the app's privacy policy in a webview page through the router service when a view is
 * clicked. The link uses the host's configured scheme and carries a localized page title.
 */
package app.bridge;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import app.core.base.locator.impl.ServiceLocator;
import lib.stats.tracker.click.ViewClickTracker;
import com.tt.miniapp.R;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final Activity hostActivity;
    public final AppInfoEntity appInfo;

    public PrivacyPolicyClickListener(PermissionApiHandler permissionApiHandler, AppInfoEntity appInfoEntity, Activity activity) {
        this.appInfo = appInfoEntity;
        this.hostActivity = activity;
    }

    public void onClick(View view) {
        ViewClickTracker.ClickTracker.trackClick(view);
        String encodedTitle = Uri.encode(this.hostActivity.getString(R.string.microapp_m_permission_privacy_policy_title));
        // This holds the query suffix appended after the encoded policy URL, not a URL itself.
        String encodedUrl = "&title=" + encodedTitle + "&hide_bar=0";
        String scheme = AppbrandContext.getInst().getInitParams().getHostString(1008, "sslocal");
        ServiceLocator.getInstance().getService(RouterService.class).openSchema(this.hostActivity, scheme + "://webview?url=" + Uri.encode(this.appInfo.privacyPolicyUrl) + encodedUrl);
    }
}
