/*
 * Clickable text span that, on tap, opens the protocol activity from the activity it holds. It is
 * drawn in a fixed color with an underline.
 */
package app.bridge;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tt.miniapp.fenrozo.FenroZoProtocolActivity;

public class ProtocolClickableSpan extends ClickableSpan {

    public final Activity activity;

    public ProtocolClickableSpan(CheckContext checkContext, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull View view) {
        FenroZoProtocolActivity.start(activity);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // The super call applies the default link style first, so the color and underline set next
        // override it.
        super.updateDrawState(paint);
        paint.setColor(Color.parseColor("#66000000"));
        paint.setUnderlineText(true);
    }
}
