package com.tt.miniapp.view.webcore;

import android.content.Context;
import android.webkit.WebView;

/**
 * The web view a mini program's page is drawn in.
 */
public class NestWebView extends WebView {

    public NestWebView(Context context) {
        super(context);
    }
}
