package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast shown over the reader's page; hide() takes it away (as the toolbar opens).
 */
public final class PageToast {
    public static Toast current;

    public static void show(Context context, CharSequence text) {
        hide();
        current = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        current.show();
    }

    public static void hide() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
