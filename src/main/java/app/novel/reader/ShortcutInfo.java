package app.novel.reader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A home-screen shortcut to be added: its name, icon and the intent it opens.
 */
public class ShortcutInfo {
    public final Context context;
    public final String name;
    public final Bitmap icon;
    public final Intent intent;

    public ShortcutInfo(Context context, String name, Bitmap icon, Intent intent) {
        this.context = context;
        this.name = name;
        this.icon = icon;
        this.intent = intent;
    }
}
