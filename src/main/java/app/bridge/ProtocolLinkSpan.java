/*
 * Clickable text span that opens the protocol activity from the given activity when tapped. It
 * draws its text underlined in translucent black.
 */
package app.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tt.miniapp.fenrozo.FenroZoProtocolActivity;

public class ProtocolLinkSpan extends ClickableSpan {

    public final Activity activity;

    /**
     * The handler argument is not stored; only the activity is kept for launching.
     */
    public ProtocolLinkSpan(PermissionApiHandler handler, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View widget) {
        FenroZoProtocolActivity.start(activity);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.parseColor("#66000000"));
        ds.setUnderlineText(true);
    }
}
