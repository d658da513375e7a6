package app.bridge;

/**
 * One item of an interactive view's list settings (ListConfig).
 */
public interface ListConfigItem {
}
