package app.novel.common.ui.widget.tab.home.item;

/**
 * A view made (inflated) on its first get().
 */
public interface LazyView<T> {
    T get();
}
