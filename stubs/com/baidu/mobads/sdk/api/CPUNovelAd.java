// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): the novel channel. Its view is the novel home of the app: whoever provides it (the novel
// part) sets novelViewProvider at start. Without one the view is a plain empty page.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class CPUNovelAd {

    /** Builds the novel home view for the channel. */
    public interface NovelViewProvider {
        View createNovelView(Context context, String appId, CPUWebAdRequestParam param);
    }

    public static NovelViewProvider novelViewProvider;

    private final Context context;
    private final String appId;
    private final CPUWebAdRequestParam param;

    public CPUNovelAd(Context context, String appId, CPUWebAdRequestParam param) {
        this.context = context;
        this.appId = appId;
        this.param = param;
    }

    public View getNovelView() {
        NovelViewProvider provider = novelViewProvider;
        if (provider != null) {
            return provider.createNovelView(context, appId, param);
        }
        return new FrameLayout(context);
    }
}
