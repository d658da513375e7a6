/*
 * Seekbar bubble listener that holds the activity it serves and declares no methods of its own.
 */
package app.reader.view.callback;

import com.baidu.searchbox.reader.ixletia.view.IxleTiaActivity;
import com.baidu.searchbox.reader.ixletia.view.litemenu.SeekbarBubbleView;

public class SeekbarListener implements SeekbarBubbleView.BubbleListener {
    public final IxleTiaActivity activity;

    public SeekbarListener(IxleTiaActivity activity) {
        this.activity = activity;
    }
}
