package app.core.browser.ng.view;

/**
 * Owns an NgWebView; the web view hands its holder back through getNgWebViewHolder().
 */
public interface NgWebViewHolder {
}
