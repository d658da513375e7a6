package app.novel.sdk.page;

/**
 * Base of a page's presenter: it holds the page's view and the key the page is known by.
 */
public class PageBase {
    public final PageView view;
    public final String key;

    public PageBase(PageView view, String key) {
        this.view = view;
        this.key = key;
    }

    /** The view of a page. */
    public interface PageView {
    }
}
