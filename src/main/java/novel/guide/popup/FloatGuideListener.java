/*
 * Close listener for the auth rule dialog that keeps a final reference to its float guide
 * activity.
 */
package novel.guide.popup;

import app.novel.dialogs.AuthRuleDialogFragment;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class FloatGuideListener implements AuthRuleDialogFragment.CloseListener{

    public final NovelFloatGuideActivity activity;

    public FloatGuideListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }
}
