/*
 * Base for the feedback pages. onAttach takes the host and activity from the attaching context,
 * and onCreateView inflates the subclass layout once. Each time the view is created, it then pulls
 * the feedback parameters and app info from the host, styles the title bar and lets the subclass
 * fill in content. That order lets setupContent read feedbackParam and appInfo. The host is
 * cleared on detach, so view creation must happen while the fragment is attached. The title bar's
 * back button presses back on the activity, and the close button finishes the whole activity.
 */
package app.feedback.faq;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tt.miniapp.R;
import com.tt.miniapp.feedback.entrance.FAQActivity;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;
import com.tt.miniapp.feedback.entrance.vo.FeedbackParam;
import com.tt.miniapphost.entity.AppInfoEntity;

import java.util.List;

import app.bridge.ActivityResultListener;
import lib.stats.tracker.click.ClickTracker;
import app.host.core.ui.UIUtils;
import app.activity.proxy.StatusBarTinter;

public abstract class BaseFeedbackFragment extends Fragment {
    public Activity activity;
    public FeedbackHost host;
    public View rootView;
    public View titleContent;
    public FeedbackParam feedbackParam;
    public AppInfoEntity appInfo;

    /**
     * Empty by default, and called last in onCreateView, after host data and the title bar are
     * ready.
     */
    public void setupContent() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // loadHostData dereferences host without a check, so the attaching context is expected to
        // implement FeedbackHost.
        if (context instanceof FeedbackHost) {
            host = (FeedbackHost) context;
        }
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView survives view recreation, such as coming back from the back stack, so the
        // layout is inflated only once per instance. Host data, the title bar and content are
        // still redone every time.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        }
        loadHostData();
        initTitleBar();
        setupContent();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Only host is cleared here; activity keeps its reference after detach.
        host = null;
    }

    public void initTitleBar() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.microapp_m_status_bar_color));
        }
        // The layout returned by getLayoutId must contain the title bar content, back and close
        // views looked up here.
        titleContent = rootView.findViewById(R.id.microapp_m_titleBar_content);

        StatusBarTinter tinter = new StatusBarTinter(activity, new StatusBarTinter.TintBuilder().setOverlay(true));
        tinter.applyTint(true);
        tinter.setDarkMode(true);

        rootView.findViewById(R.id.microapp_m_page_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                activity.onBackPressed();
            }
        });
        if (activity instanceof FAQActivity) {
            // The close button is only shown once more than one page is stacked
            if (((FAQActivity) activity).getSupportFragmentManager().getFragments().size() > 1) {
                ImageButton close = rootView.findViewById(R.id.microapp_m_page_close);
                UIUtils.setViewVisibility(close, View.VISIBLE);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        // finish closes the whole activity with every stacked page, whereas back
                        // pops only one.
                        activity.finish();
                    }
                });
            }
        }
    }

    /**
     * Reads fresh values on every onCreateView, so it requires host to be non-null at that point.
     */
    public void loadHostData() {
        feedbackParam = host.getFeedbackParam();
        appInfo = host.getAppInfo();
    }

    /**
     * Contract the activity holding these fragments must fulfil: page switching, back stack access
     * and the shared feedback data.
     */
    public interface FeedbackHost {
        void switchFragment(Fragment from, Fragment to);
        void openPage(ActivityResultListener listener);
        FeedbackParam getFeedbackParam();
        FragmentManager getHostFragmentManager();
        AppInfoEntity getAppInfo();
        String getPageName();
        void setListListener(ItemsListener listener);
    }

    /**
     * Receives the FAQ items once they are loaded.
     */
    public interface ItemsListener {
        void onItemsLoaded(List<FAQItemVO> list);
    }
}
