package app.reader.autoscroll;

/**
 * Tag of a pay page's row in the page list: marks the view as the pay view the service built. The
 * adapter argument is not kept.
 */
public class PayPageHolder {

    public PayPageHolder(PageListAdapter adapter) {}
}
