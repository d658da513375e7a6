package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The strip under the list shown while more items load (pull up).
 */
public class FooterLoadingLayout extends LoadingLayout {
    public FooterLoadingLayout(Context context) {
        this(context, null);
    }

    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the strip for lists that never load more. */
    public void setLoadingHidden(boolean hidden) {
        setVisibility(hidden ? GONE : VISIBLE);
    }
}
