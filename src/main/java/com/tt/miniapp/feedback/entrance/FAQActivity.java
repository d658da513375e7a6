/*
 * Hosts the feedback pages of one program in a single fragment container. onCreate reads the
 * report params and app info from the intent, shows the FAQ list fragment and starts loading the
 * questions. Two paths meet in this activity: the server's answer arrives through loadItems, and
 * the list page registers through setListListener. Whichever comes second hands the stored items
 * to the page. Pages open further pages through switchFragment and receive this activity's results
 * through the listener set by openPage.
 */
package com.tt.miniapp.feedback.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tt.miniapp.R;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;
import com.tt.miniapp.feedback.entrance.vo.FeedbackParam;
import com.tt.miniapphost.entity.AppInfoEntity;


import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.activity.proxy.FeedbackUrls;
import app.bridge.ActivityResultListener;
import app.feedback.faq.BaseFeedbackFragment;
import app.feedback.faq.FaqListFragment;
import app.host.core.AppActivity2;
import app.host.module.feedback.report.FaqSwitch;

/**
 * The program's FAQ and feedback page: it holds the feedback report's params and the program's
 * info for the feedback pages shown in it (extras "feedback_param", "app_info", "item_id"), opens
 * with the FAQ list and loads the program's questions from the feedback server
 * ({"message":"success","data":[questions],"report":{...}}).
 */
public class FAQActivity extends AppActivity2 implements BaseFeedbackFragment.FeedbackHost {
    public static final String EXTRA_PARAM = "feedback_param";
    public static final String EXTRA_APP_INFO = "app_info";
    public static final String EXTRA_ITEM_ID = "item_id";

    private FeedbackParam feedbackParam;
    private AppInfoEntity appInfo;
    private int containerId;
    private List<FAQItemVO> items;
    private BaseFeedbackFragment.ItemsListener listListener;
    private ActivityResultListener pageListener;
    private final Object lock = new Object();
    private final AtomicBoolean waitingFlag = new AtomicBoolean(false);

    /** The page for a program's feedback; itemId -1 opens the FAQ list rather than one item. */
    public static Intent newIntent(Context context, FeedbackParam param, AppInfoEntity appInfo, long itemId) {
        Intent intent = new Intent(context, FAQActivity.class);
        intent.putExtra(EXTRA_PARAM, param);
        intent.putExtra(EXTRA_APP_INFO, appInfo);
        intent.putExtra(EXTRA_ITEM_ID, itemId);
        return intent;
    }

    public static AtomicBoolean getWaitingFlag(FAQActivity activity) {
        return activity.waitingFlag;
    }

    public static Object getLock(FAQActivity activity) {
        return activity.lock;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values come from newIntent's extras, and loadItems below builds its request from
        // feedbackParam, so it must be read first.
        feedbackParam = (FeedbackParam) getIntent().getSerializableExtra(EXTRA_PARAM);
        appInfo = getIntent().getParcelableExtra(EXTRA_APP_INFO);
        FrameLayout container = new FrameLayout(this);
        // A fixed id lets the transactions target the container, and lets restored fragments find
        // it again after the activity is recreated.
        container.setId(R.id.microapp_m_faq_container);
        containerId = container.getId();
        setContentView(container);
        // After recreation the fragment manager restores the list page itself; adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, FaqListFragment.newInstance(null, false, null)).commit();
        }
        // Runs on every create, restores included, so the questions are fetched again each time.
        loadItems();
    }

    private void loadItems() {
        // The list url gets buildUrl's query appended; with aid "13", app id "tt1" and no device
        // id, that query starts "?aid=13&app_id=tt1&device_id=null".
        final String url = FeedbackUrls.getInstance().getCommonFeedbackListUrl()
                + feedbackParam.buildUrl(feedbackParam.getAppId(), feedbackParam.getDeviceId(), feedbackParam.getVersion());
        FeedbackUrls.fetchAnswer(url, "FAQActivity", answer -> {
            FaqSwitch.update(answer.optJSONObject("report"));
            // parseList skips entries that are not objects and returns an empty list when "data"
            // is missing, so items is non-null after any answer.
            items = FAQItemVO.parseList(answer.optJSONArray("data"));
            // If the list page has not registered yet, setListListener hands it these items when
            // it does.
            if (listListener != null) {
                listListener.onItemsLoaded(items);
            }
        });
    }

    @Override
    public void switchFragment(Fragment from, Fragment to) {
        // The current page is only hidden, not removed, so Back pops the new page and shows the
        // old one again with its state.
        getSupportFragmentManager().beginTransaction().hide(from).add(containerId, to)
                .addToBackStack(to.getClass().getSimpleName()).commit();
    }

    @Override
    public void openPage(ActivityResultListener listener) {
        // Only the latest page's listener is kept, and it receives every result this activity
        // gets.
        pageListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pageListener != null) {
            pageListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    @Override
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** The list page asks for the questions; it hears them at once when they are already loaded. */
    @Override
    public void setListListener(BaseFeedbackFragment.ItemsListener listener) {
        listListener = listener;
        // A null listener only clears the registration, so a leaving page can stop later loads
        // from reaching it.
        if (items != null && listener != null) {
            listener.onItemsLoaded(items);
        }
    }

    @Override
    public FeedbackParam getFeedbackParam() {
        return feedbackParam;
    }

    @Override
    public AppInfoEntity getAppInfo() {
        return appInfo;
    }
}
