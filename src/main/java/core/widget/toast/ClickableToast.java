package core.widget.toast;

/**
 * A toast the user can tap.
 */
public class ClickableToast {

    /** Told when the toast is tapped. */
    public interface ToastCallback {
        void onToastClick();
    }
}
