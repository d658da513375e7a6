package com.baidu.android.ext.widget.toast.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts one view in the place of another: same parent, index and layout parameters.
 */
public class ReplaceViewHelper {

    public final Context context;

    public ReplaceViewHelper(Context context) {
        this.context = context;
    }

    /**
     * Swaps target for replacement in target's parent. The replacement is first taken out of any
     * parent it has; a target without a parent is left as it is.
     */
    public ReplaceViewHelper replace(View target, View replacement) {
        if (target == null || replacement == null || !(target.getParent() instanceof ViewGroup)) {
            return this;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        if (replacement.getParent() instanceof ViewGroup) {
            ((ViewGroup) replacement.getParent()).removeView(replacement);
        }
        parent.removeView(target);
        parent.addView(replacement, index, target.getLayoutParams());
        return this;
    }
}
