package app.novel.core.ui.widget.common.view.tabs;

/**
 * A view made only when it is first asked for.
 */
public interface LazyView<T> {
    T get();
}
