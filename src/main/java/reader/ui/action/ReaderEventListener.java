package reader.ui.action;

import org.geometerplus.android.fbreader.FBReader;

import base.reader.sdk.lib.helper.ReaderPopup;

/**
 * Refreshes textView after a popup is dismissed, and does nothing when textView is null.
 */
public class ReaderEventListener implements ReaderPopup.DismissListener {
    public final FBReader reader;

    public ReaderEventListener(FBReader fBReader) {
        this.reader = fBReader;
    }

    @Override
    public void onDismissed() {
        if (this.reader.textView != null) {
            this.reader.textView.refresh();
        }
    }
}
