package app.ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.widget.Toast;

/**
 * A short notice at the bottom of the screen: a text (or a string resource), shown for a number
 * of seconds. Callers may add an action word with a callback and a listener told when it goes.
 */
public class NoticeMaker {

    /** Runs when the notice's action is taken. */
    public interface ActionCallback {
        void onAction();
    }

    /** A routed action a notice may carry. */
    public interface Action {
        void execute();
    }

    /** Told when the notice has gone. */
    public interface DismissListener {
        void onDismiss();
    }

    /** Told when a clickable notice is tapped. */
    public interface AppContext {
        void onClick();
    }

    public final Context context;
    public CharSequence text;
    public CharSequence actionText;
    public ActionCallback actionCallback;
    public ActionCallback buttonClickListener;
    public DismissListener onDisappearListener;
    /** Seconds on screen; 3 and more shows the long form. */
    public int duration = 2;
    public int style;
    public boolean cancelable = true;
    public boolean autoDismiss = true;
    private Toast toast;

    public NoticeMaker(Context context) {
        this.context = context;
    }

    public static NoticeMaker make(Context context, CharSequence text) {
        NoticeMaker maker = new NoticeMaker(context);
        maker.text = text;
        return maker;
    }

    public static NoticeMaker make(Context context, int resId) {
        return make(context, context.getText(resId));
    }

    public static NoticeMaker makeText(Context context, CharSequence text) {
        return make(context, text);
    }

    public static NoticeMaker makeText(Context context, int resId) {
        return make(context, resId);
    }

    public static NoticeMaker makeTextById(Context context, int resId) {
        return make(context, resId);
    }

    public static NoticeMaker create(Context context, CharSequence text) {
        return make(context, text);
    }

    public static NoticeMaker create(Context context, int resId) {
        return make(context, resId);
    }

    public static NoticeMaker makeNotice(Context context, CharSequence text) {
        return make(context, text);
    }

    public static NoticeMaker makeNotice(Context context, int resId) {
        return make(context, resId);
    }

    public static NoticeMaker createNotice(Context context, CharSequence text) {
        return make(context, text);
    }

    public static NoticeMaker createNoticeRes(Context context, int resId) {
        return make(context, resId);
    }

    public static NoticeMaker createNoticeFromRes(Context context, int resId) {
        return make(context, resId);
    }

    public static NoticeMaker makeToast(Context context, CharSequence text) {
        return make(context, text);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public NoticeMaker setDuration(int seconds) {
        this.duration = seconds;
        return this;
    }

    public NoticeMaker setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public NoticeMaker setStyle(int style) {
        this.style = style;
        return this;
    }

    public NoticeMaker setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    public void show() {
        show(false);
    }

    public void showToast() {
        show(false);
    }

    public void showHighlight() {
        show(false);
    }

    public void showClickable(boolean withVideo) {
        show(withVideo);
    }

    /**
     * Shows the text, with the action word after it when there is one. The dismiss listener is
     * told when the notice has gone.
     */
    public void show(boolean withVideo) {
        CharSequence shown = actionText == null ? text : text + " " + actionText;
        toast = Toast.makeText(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                shown, duration >= 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        final DismissListener listener = onDisappearListener;
        if (listener != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastHidden() {
                    listener.onDismiss();
                }
            });
        }
        toast.show();
    }

    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }
}
