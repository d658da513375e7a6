package lib.novel.sdk.common.share;

/**
 * The look of the share panel.
 */
public enum ThemeMode {
    LIGHT
}
