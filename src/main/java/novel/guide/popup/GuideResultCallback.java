package novel.guide.popup;

import adsdk.AdResult;
import adsdk.core.callback.ResultCallback;

public class GuideResultCallback implements ResultCallback<Boolean, AdResult> {
    /**
     * The callback argument is not stored; this object keeps no state.
     */
    public GuideResultCallback(ActivityTagCallback callback) {
    }
}
