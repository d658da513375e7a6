package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

/**
 * VerticalScrollListener casts the view's scrollCallback to this type and reads its activity.
 */
public class ReaderViewListener implements IxleTiaView.ScrollCallback {
    public final IxleTiaActivity activity;

    public ReaderViewListener(IxleTiaActivity activity) {
        this.activity = activity;
    }
}
