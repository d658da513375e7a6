/*
 * Holds one adapter, which is passed to SpanSizeLookupWrapper when HeaderFooterAdapter attaches to
 * a grid.
 */
package ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base;

public class AdapterReference {
    public final HeaderFooterAdapter adapter;

    public AdapterReference(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }
}
