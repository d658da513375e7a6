package core.widget.toast;

/**
 * Where a toast sits on the screen: centred, or near the bottom.
 */
public enum ToastPosition {
    CENTER,
    BOTTOM
}
