/*
 * Chooses a clipboard implementation by platform level. create first stores the application
 * context in the shared static field, which both subclasses read in their constructors.
 */
package app.reader.clipboard;

import android.content.Context;
import android.os.Build;

public abstract class ClipboardHelper
    {
    public static Context appContext = null;

    public static ClipboardHelper create(Context context)
    {
        appContext = context.getApplicationContext();
        // Honeycomb and later get the ClipData-based helper; earlier levels get the android.text
        // manager.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            return new NewClipboardHelper();
        }
        return new OldClipboardHelper();
    }


    /** 获取剪贴板文本 */
    public abstract CharSequence getText();


    /** 设置剪贴板文本 */
    public abstract void setText(CharSequence text);




}
