package reader.ui.action;

import org.geometerplus.android.fbreader.FBReader;

import base.reader.sdk.lib.helper.ReaderPopup;

/**
 * Refreshes v_2 after a popup is dismissed, and does nothing when v_2 is null.
 */
public class ReaderEventListener implements ReaderPopup.DismissListener {
    public final FBReader reader;

    public ReaderEventListener(FBReader fBReader) {
        this.reader = fBReader;
    }

    @Override
    public void onDismissed() {
        if (this.reader.v_2 != null) {
            this.reader.v_2.refresh();
        }
    }
}
