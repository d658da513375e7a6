package app.sdk.runtime.ui;

/**
 * A container that ExitUtils keeps as the one being left.
 */
public interface ExitCallback {
}
