package com.tt.miniapp.feedback.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.tt.miniapp.feedback.entrance.vo.FeedbackParam;
import com.tt.miniapphost.entity.AppInfoEntity;

import app.host.core.AppActivity2;

/**
 * The program's FAQ and feedback page: it holds the feedback report's params and the program's
 * info for the feedback pages shown in it (extras "feedback_param", "app_info", "item_id").
 */
public class FAQActivity extends AppActivity2 {
    public static final String EXTRA_PARAM = "feedback_param";
    public static final String EXTRA_APP_INFO = "app_info";
    public static final String EXTRA_ITEM_ID = "item_id";

    private FeedbackParam feedbackParam;
    private AppInfoEntity appInfo;

    /** The page for a program's feedback; itemId -1 opens the FAQ list rather than one item. */
    public static Intent 췌(Context context, FeedbackParam param, AppInfoEntity appInfo, long itemId) {
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_APP_INFO, appInfo);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        feedbackParam = (FeedbackParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        appInfo = getIntent().getParcelableExtra(EXTRA_APP_INFO);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
    }

    public FeedbackParam getFeedbackParam() {
        return feedbackParam;
    }

    public AppInfoEntity getAppInfo() {
        return appInfo;
    }
}
