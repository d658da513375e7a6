/*
 * Closes the float guide activity whenever a bridge event arrives.
 */
package novel.guide.popup;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.ad.model.AbstractAdItem;
import app.novel.delegate.TypedBridgeApi;

public class ActivityFinishListener implements TypedBridgeApi {

    public final NovelFloatGuideActivity activity;

    public ActivityFinishListener(NovelFloatGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(Object item) {
        // A non-null payload of any other type throws ClassCastException here, so finish is not
        // reached; a null payload passes the cast.
        AbstractAdItem adItem = (AbstractAdItem) item;
        activity.finish();
    }

}
