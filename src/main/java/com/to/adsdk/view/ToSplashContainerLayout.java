/*
 * A frame layout for splash content that refuses to be hidden: setVisibility drops GONE and
 * INVISIBLE and passes only other values, such as VISIBLE, to the parent.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ToSplashContainerLayout extends FrameLayout {

    public static final String TAG = "ToSplashContainerLayout";

    public ToSplashContainerLayout(@NonNull Context context) {
        this(context, null);
    }

    public ToSplashContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashContainerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty hook, called once through the constructor chain.
     */
    private void init(){

    }

    // 忽略隐藏，容器始终保持可见
    @Override
    public void setVisibility(int visibility) {
        // A hide request is ignored silently, so the view keeps whatever visibility it already
        // has.
        if (View.GONE != visibility && View.INVISIBLE != visibility){
            super.setVisibility(visibility);
        }
    }
}
