/*
 * Pre-Honeycomb clipboard helper over android.text.ClipboardManager, which the constructor stores
 * in a static field using the saved application context.
 */
package app.reader.clipboard;

import android.content.Context;
import android.text.ClipboardManager;

    public
    class OldClipboardHelper
        extends ClipboardHelper
    {
        public static android.text.ClipboardManager oldClipboardManager = null;

        public OldClipboardHelper()
        {
            oldClipboardManager = (android.text.ClipboardManager)appContext.getSystemService(Context.CLIPBOARD_SERVICE);
        }

        @Override
        public CharSequence getText()
        {
            // Reads here always return an empty string; only setText reaches the clipboard.
            return "";
        }

        @Override
        public void setText(CharSequence text)
        {
            oldClipboardManager.setText(text);
        }
    }
