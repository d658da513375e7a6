/*
 * Handles the two buttons of the read privilege dialog over the float guide. Each reports a
 * readpage click, by for confirm and closeby for close, then finishes the guide activity.
 */
package novel.guide.popup;

import app.novel.base.runtime.ActivityHolder;
import app.novel.dialogs.ReadPrivilegeDialog;
import app.novel.reader.NovelReaderAdHelper;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatGuideClickHandler implements ReadPrivilegeDialog.ReadPrivilegeListener {
    public final NovelFloatGuideActivity activity;

    public FloatGuideClickHandler(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    public void onConfirmClick() {

        NovelReaderAdHelper.reportNoAdEvent("click", "readpage", "by");
        activity.finish();
        // Only confirm also clears ActivityHolder's stack, after the finish call.
        ActivityHolder.clearStack();
    }

    public void onCloseClick() {

        NovelReaderAdHelper.reportNoAdEvent("click", "readpage", "closeby");
        activity.finish();
    }
}
