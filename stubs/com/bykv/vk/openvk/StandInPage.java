// Stand-in for the Pangle ad SDK in its com.bykv.vk.openvk form: the plain full-screen page its videos show.
package com.bykv.vk.openvk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class StandInPage {
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** A full-screen page with the ad's text (clicked) and a close button; onClosed runs when it goes away. */
    static Dialog show(Activity activity, String text, Runnable onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(activity);
        content.setText(text);
        content.setOnClickListener(v -> onClick.run());
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        page.addView(content);
        page.addView(close);
        dialog.setContentView(page);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
