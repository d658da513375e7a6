/*
 * Holds a context, a text and a placement, and on show builds a short platform toast, centred only
 * for MIDDLE; set gravity between makeText and show.
 */
package novel.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/** A short text toast, at the bottom or in the middle of the screen. */
public class NovelToast {
    public final Context context;
    public final CharSequence text;
    public ToastGravity gravity = ToastGravity.BOTTOM;

    private NovelToast(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static NovelToast makeText(Context context, CharSequence text) {
        return new NovelToast(context, text);
    }

    /**
     * Without a context nothing is shown and no error is raised.
     */
    public void show() {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // BOTTOM keeps the platform's default place, so only MIDDLE changes it.
        if (gravity == ToastGravity.MIDDLE) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
