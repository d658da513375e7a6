package base.reader.sdk.lib.helper;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * A popup over the reader's page; its dismiss listener hears it close (reader.ui.action's
 * ReaderEventListener refreshes the page then).
 */
public class ReaderPopup extends PopupWindow {

    public interface DismissListener {
        void onDismissed();
    }

    public DismissListener dismissListener;

    public ReaderPopup(Context context) {
        super(context);
        setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        });
    }
}
