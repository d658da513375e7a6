/*
 * An in-app browser screen. startWithZoom, or start without zoom, puts the URL, title and zoom
 * flag into an intent. onCreate reads them back, configures the WebView with JavaScript, DOM
 * storage and database storage, loads the URL and shows the title. Page starts, page finishes,
 * touches and button clicks are all reported to ClickTracker, and the back and close buttons share
 * one listener that finishes the activity.
 */
package com.to.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.to.tosdk.R;

import app.core.device.util.VoiceItem;
import lib.stats.tracker.click.ClickTracker;

public class ToWebViewActivity extends Activity{

    /**
     * These intent extra keys are written by startWithZoom and read back in onCreate.
     */
    public static final String KEY_SUPPORT_ZOOM = "key_support_zoom";

    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";

    public WebView webView;

    public static void start(Context context, String url, String title) {
        startWithZoom(context, url, title, false);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.to_activity_to_web_view);
        VoiceItem.configure(this, 0, 0);
        VoiceItem.apply(this);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();


        // Defaults to false when the extra is absent, as it is when the activity is opened through
        // start.
        boolean supportZoom = getIntent().getBooleanExtra(KEY_SUPPORT_ZOOM, false);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The activity itself is exposed to page scripts under the name javatojs, only on API
            // 17 and higher.
            webView.addJavascriptInterface(this, "javatojs");
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);

        settings.setDomStorageEnabled(true);//开启本地DOM存储
        settings.setAppCacheEnabled(false);//关闭应用缓存
        settings.setDatabaseEnabled(true);//开启数据库存储

        settings.setUseWideViewPort(true); //使用宽视口
        settings.setLoadWithOverviewMode(true);//大视图模式

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024);

        // A private app directory named cache is used as the database path.
        String appCachePath = getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(appCachePath);

        settings.setSupportZoom(supportZoom);
        // Pinch zoom follows the intent flag, while the on-screen zoom buttons stay hidden.
        settings.setBuiltInZoomControls(supportZoom);
        settings.setDisplayZoomControls(false);
        settings.setSupportMultipleWindows(true);
        settings.setSavePassword(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and higher, HTTP content is never loaded into HTTPS pages.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                ClickTracker.trackPageFinished(this, view, url);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                ClickTracker.trackPageStarted(this, view, url, favicon);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every navigated URL itself, so links stay
                // inside this activity.
                return false;
            }
        });

        String url = getIntent().getStringExtra(KEY_URL);
        // A missing or empty URL leaves the page blank, but the screen still opens.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        String title = getIntent().getStringExtra(KEY_TITLE);

        final TextView tvTitle = findViewById(R.id.tv_title);
        // A missing title extra gives null, which the TextView shows as empty text.
        tvTitle.setText(title);

        findViewById(R.id.iv_back).setOnClickListener(closeClickListener);
        findViewById(R.id.iv_close).setOnClickListener(closeClickListener);
    }

    public View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ClickTracker.trackClick(view);
            // The click is tracked for any view, but only these two buttons close the screen.
            if (R.id.iv_back == view.getId() || R.id.iv_close == view.getId()) {
                ToWebViewActivity.this.finish();
            }
        }
    };

    public static void startWithZoom(Context context, String url, String title, boolean supportZoom) {
        // Nothing is started for a null or empty URL.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Intent intent = new Intent(context, ToWebViewActivity.class);
        // NEW_TASK is needed when the context is not an Activity, such as an application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SUPPORT_ZOOM, supportZoom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is reported before normal dispatch, and the default dispatch result is
        // returned unchanged.
        ClickTracker.trackTouch(event);
        return super.dispatchTouchEvent(event);
    }


}
