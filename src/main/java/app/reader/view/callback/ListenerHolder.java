/*
 * Wraps a single reader callback in a final field so it can be passed around as one object.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ListenerHolder {
    public final IxleTiaView.ReaderCallback listener;

    public ListenerHolder(IxleTiaView.ReaderCallback listener) {
        this.listener = listener;
    }
}
