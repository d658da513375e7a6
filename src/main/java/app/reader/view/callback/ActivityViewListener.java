package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.IxleTiaView;

/**
 * Holds the activity for IxleTiaView.ViewListener. No methods are declared here.
 */
public class ActivityViewListener implements IxleTiaView.ViewListener {
    public final IxleTiaActivity activity;

    public ActivityViewListener(IxleTiaActivity activity2) {
        this.activity = activity2;
    }

}
