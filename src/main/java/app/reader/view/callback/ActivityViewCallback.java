package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

/**
 * Holds the activity for IxleTiaView.ViewCallback. No methods are declared here.
 */
public class ActivityViewCallback implements IxleTiaView.ViewCallback {
    public final IxleTiaActivity activity;

    public ActivityViewCallback(IxleTiaActivity activity2) {
        this.activity = activity2;
    }

}
