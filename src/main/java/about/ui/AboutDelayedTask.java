/*
 * Delayed task bound to one AboutActivity through the qualified super call, passing the message
 * code, the delay in milliseconds and a null third argument.
 */
package about.ui;

import com.tt.miniapp.about.AboutActivity;

public class AboutDelayedTask extends AboutActivity.DelayedTask {
    public final AboutActivity activity;

    public AboutDelayedTask(AboutActivity activity, int messageWhat, long delayTimeMs) {
        activity.super(messageWhat, delayTimeMs, null);
        this.activity = activity;
    }
}
