// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK: the plain page or view its ads show.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class StandInPage {
    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static LinearLayout view(Context context, String text, View.OnClickListener onClick, View.OnClickListener onClose) {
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

    static Dialog show(Activity activity, String text, View.OnClickListener onClick, Runnable onClosed) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view(activity, text, onClick, v -> dialog.dismiss()));
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
