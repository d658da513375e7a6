/*
 * Auth dialog listener that carries a float guide activity and a tag string, both final and set
 * once in the constructor.
 */
package novel.guide.popup;

import app.novel.dialogs.FreeAdAuthDialog2;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

public class ActivityTagCallback implements FreeAdAuthDialog2.AuthDialogListener {
    public final NovelFloatGuideActivity activity;
    public final String tag;

    public ActivityTagCallback(NovelFloatGuideActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }
}
