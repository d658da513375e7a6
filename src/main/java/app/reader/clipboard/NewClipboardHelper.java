/*
 * Reads and writes the system clipboard through ClipboardManager, fetched once in the constructor
 * from the context that ClipboardHelper.create stored. The manager and the last clip are both
 * static, so every instance shares them.
 */
package app.reader.clipboard;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public
 class NewClipboardHelper
        extends ClipboardHelper
    {
    public static ClipboardManager clipboardManager = null;
    public static ClipData clipData;

    @SuppressLint("ServiceCast")
    public NewClipboardHelper()
    {
        clipboardManager = (ClipboardManager)appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Override
    public CharSequence getText()
    {
        try
        {
            clipData = clipboardManager.getPrimaryClip();
        }
        catch(Exception excpt)
        {
            // 读取失败时沿用上次保存的剪贴内容
        }
        // Only the first item counts. With no clip or no items the result is an empty string, and
        // a non-text item gives back whatever its getText returns, which can be null.
        if(clipData!= null && clipData.getItemCount() > 0)
        {
            return clipData.getItemAt(0).getText();
        }
        return "";
    }

    @Override
    public void setText(CharSequence text)
    {
        // The new clip is also kept in clipData, so a later failed read falls back to what was set
        // here.
        clipData = ClipData.newPlainText("text/plain", text);
        clipboardManager.setPrimaryClip(clipData);
    }
}
