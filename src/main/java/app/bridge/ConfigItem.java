package app.bridge;

/**
 * One item of an interactive view's model (InteractiveView.setModel, setItems).
 */
public interface ConfigItem {
}
