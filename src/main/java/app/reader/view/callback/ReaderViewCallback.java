/*
 * Holds the reader activity for the reader view's callback interface; it overrides nothing and
 * exposes the activity only through its public field.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

public class ReaderViewCallback implements IxleTiaView.ViewCallback {

    public final IxleTiaActivity activity;

    public ReaderViewCallback(IxleTiaActivity ixleTiaActivity) {
        this.activity = ixleTiaActivity;
    }
}
