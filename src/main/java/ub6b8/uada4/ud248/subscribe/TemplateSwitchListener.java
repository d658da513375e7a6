/*
 * Records per-template switch changes in the owner activity's pending subscription list. The first
 * toggle of a template adds an entry carrying the new checked state. A later toggle flips the
 * existing entry, which is dropped when both it and the template this listener was built with
 * accept.
 */
package ub6b8.uada4.ud248.subscribe;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.tt.miniapp.subscribe.SubscriptionSettingsActivity;
import com.tt.miniapphost.AppBrandLogger;

import java.util.List;

import app.bridge.SubscriptionFromServer;
import lib.stats.tracker.click.ViewClickTracker;

public class TemplateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SubscriptionSettingsActivity.SubscriptionAdapter activity;
    public final String templateId;
    public final SubscriptionFromServer template;
    public final String title;

    public TemplateSwitchListener(SubscriptionSettingsActivity.SubscriptionAdapter activity, String templateId, SubscriptionFromServer template, String title) {
        this.activity = activity;
        this.templateId = templateId;
        this.template = template;
        this.title = title;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        ViewClickTracker.ClickTracker.track(compoundButton, checked);
        AppBrandLogger.d("SubscriptionSettingsActivity", new Object[]{"templateId = " + this.templateId + " onCheckChanged: " + checked});

        // look up a pending change for this template
        List list = SubscriptionSettingsActivity.getSubscriptionList(this.activity.owner);
        // -1 means not found, and the loop stops at the first entry with a matching template id,
        // so any later duplicates are ignored.
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(((SubscriptionFromServer) list.get(i)).getTplId(), this.templateId)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            SubscriptionFromServer template = SubscriptionSettingsActivity.getSubscriptionList(this.activity.owner).get(index);
            // toggleAccept flips the stored entry rather than copying checked.
            template.toggleAccept();

            // Example: for a template built as accepting, a first toggle adds an entry with
            // checked false; the next toggle flips that entry to accepting, so both now accept and
            // the entry is removed.
            if (template.isAccept() && this.template.isAccept()) {
                SubscriptionSettingsActivity.getSubscriptionList(this.activity.owner).remove(index);
            }
        } else {
            SubscriptionSettingsActivity.getSubscriptionList(this.activity.owner).add(new SubscriptionFromServer(this.templateId, this.title, checked));
        }

    }


}
