package novel.ui.toast;

/** Where a novel toast shows. */
public enum ToastGravity {
    BOTTOM,
    MIDDLE
}
