// Stand-in for the TopOn (com.anythink) mediation SDK, renamed package: the plain view or page its ads show.
package adsdk.platform.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StandInPage {
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static LinearLayout view(Context context, String text, View.OnClickListener onClick, View.OnClickListener onClose) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView content = new TextView(context);
        content.setText(text);
        content.setOnClickListener(onClick);
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(onClose);
        page.addView(content);
        page.addView(close);
        return page;
    }

    public static Dialog show(Activity activity, String text, View.OnClickListener onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, text, onClick, v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
