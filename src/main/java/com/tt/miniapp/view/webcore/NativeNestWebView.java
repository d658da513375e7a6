package com.tt.miniapp.view.webcore;

import android.content.Context;

/**
 * The page's web view that holds native components in its AbsoluteLayout.
 */
public class NativeNestWebView extends NestWebView {

    public NativeNestWebView(Context context) {
        super(context);
    }
}
