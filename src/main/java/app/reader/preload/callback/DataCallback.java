/*
 * Contract for receiving a reader event together with string payload values.
 */
package app.reader.preload.callback;

import app.reader.events.ReaderEvent;

public interface DataCallback {

    void onDataReady(ReaderEvent event, String... objs);
}
