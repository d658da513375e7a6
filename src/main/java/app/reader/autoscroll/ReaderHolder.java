/*
 * Holds nothing; the constructor ignores the adapter it receives.
 */
package app.reader.autoscroll;

public class ReaderHolder {

    public ReaderHolder(PageListAdapter adapter) {

    }


}
