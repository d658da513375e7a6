/*
 * Builds and drives the reader's load-failure overlay: a full-size RelativeLayout, inflated once
 * into the given container, that holds retry, change-source, report and sub-region buttons. Only
 * showRetryButton makes the overlay visible, and it hides the change and report buttons. Call
 * showChangeButton and showReportButton after it if those buttons should show. Callers pass
 * positions and click handlers on each show call, and colors follow the presenter's color profile.
 * Report state is looked up per page and site through reportKey strings in reportedSites.
 */
package app.reader.menu2;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.HashSet;
import java.util.Set;

import app.reader.core.api.ReaderController;
import app.reader.events.ReaderEvent;
import app.reader.events.ReaderEventHub;
import app.reader.page2.ReaderPresenter;
import app.reader.preload.callback.DataCallback;
import reader.manager.ReaderManager;

/**
 * 阅读器加载失败页：重试、换源、上报等按钮。
 */
public class FailedPageView {

    /** 承载 rootLayout 的父容器。 */
    public ViewGroup container;

    /** Context（也可能是 Activity）。 */
    public Context context;

    /** 已上报过的 key（见 reportKey），用于切换上报按钮的状态。 */
    public Set<String> reportedSites;

    /** 事件回调：显示错误页时通知。 */
    public DataCallback pageListener;

    /** 失败页根布局（懒加载）及其按钮。 */
    public RelativeLayout rootLayout;
    /**
     * A plain View whose label is the separate changeButtonText, so text color goes on
     * changeButtonText while the background goes here.
     */
    public View changeButton;
    public TextView changeButtonText;
    public TextView reportButton;
    public TextView retryButton;
    /**
     * Within this class this button is only ever hidden.
     */
    public TextView subRegionButton;

    /** 当前重试按钮是否可见。 */
    public boolean retryVisible;

    public FailedPageView(Context context, ViewGroup container) {
        this.context = context;
        // The hub's listener is read once here, so a listener installed later is not picked up.
        this.pageListener = ReaderEventHub.sInstance.listener;
        this.container = container;
        reportedSites = new HashSet<String>();
        // Builds the overlay right away, so container must be non-null when constructing.
        initViews();
    }

    public final void initViews() {
        // This guard makes the method idempotent: a second call neither inflates nor adds another
        // overlay.
        if (rootLayout != null) {
            return;
        }
        rootLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        // Inflated with attachToRoot true, so the layout's views become children of rootLayout and
        // the findViewById calls below search them.
        LayoutInflater.from(context)
                .inflate(R.layout.bdreader_main_failed_retry, rootLayout, true);
        changeButton = rootLayout.findViewById(R.id.bdreader_failed_site_change_button);
        changeButtonText = (TextView) rootLayout
                .findViewById(R.id.bdreader_failed_site_change_button_text);
        reportButton = (TextView) rootLayout
                .findViewById(R.id.bdreader_failed_site_report_button);
        retryButton = (TextView) rootLayout
                .findViewById(R.id.bdreader_failed_site_retry_button);
        subRegionButton = (TextView) rootLayout
                .findViewById(R.id.bdreader_failed_sub_region_button);
        changeButtonText
                .setText(context.getResources().getString(R.string.bdreader_failed_site_change_button_text));
        reportButton
                .setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
        // Starts hidden; only showRetryButton makes it visible.
        rootLayout.setVisibility(View.GONE);
        // Appended as the container's last child.
        container.addView(rootLayout);
    }

    /**
     * 隐藏"重试"按钮。
     */
    public void hideRetryButton() {
        if (retryButton != null) {
            retryButton.setVisibility(View.GONE);
            retryVisible = false;
        }
    }

    /**
     * 读取"重新加载"文案（结果未使用）后展示重试按钮。
     */
    public void showRetryWithHint(int offsetX, int offsetY, View.OnClickListener listener) {
        context.getResources().getString(R.string.bdreader_emptyview_reload);
        showRetryButton(offsetX, offsetY, listener);
    }

    /**
     * 展示错误页与"重试"按钮，隐藏换源、上报及子区按钮，并收起软键盘。
     */
    public void showRetryButton(int offsetX, int offsetY, View.OnClickListener listener) {
        // Set before the null checks, so it reads true even when the button or presenter is
        // missing and nothing is shown.
        retryVisible = true;
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (retryButton != null && presenter != null) {
            // The cast relies on the button's parent in the inflated layout being a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) retryButton.getLayoutParams();
            // Only the left and bottom margins carry offsets. For example, offsets (24, 60) give
            // left 24, top 0, right 0, bottom 60.
            params.setMargins(offsetX, 0, 0, offsetY);
            retryButton.setLayoutParams(params);
            retryButton.setOnClickListener(listener);
            retryButton.setVisibility(View.VISIBLE);
        }
        if (pageListener != null) {
            // The listener hears about the error page before the overlay becomes visible.
            pageListener.onDataReady(ReaderEvent.EVENT_SHOW_ERROR_PAGE);
        }
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
        if (reportButton != null) {
            reportButton.setVisibility(View.GONE);
        }
        hideSubRegion();
        // Not null-checked; initViews, called from the constructor, always assigns it first.
        rootLayout.setVisibility(View.VISIBLE);
        // Hiding the keyboard needs a window token, so it happens only when context is an
        // Activity.
        if (context instanceof Activity) {
            IBinder token = ((Activity) context).getWindow().getDecorView().getWindowToken();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, 0);
            }
        }
    }

    /**
     * 允许上报时展示"上报错误"按钮，否则将其隐藏。
     */
    public void showReportButton(int pageIndex, String siteId, int offsetX, int offsetY,
                                 View.OnClickListener listener) {
        // When the manager disables reporting, the button is hidden and no listener, margins,
        // colors or state are applied.
        if (!ReaderManager.getInstance(context).reportEnabled) {
            reportButton.setVisibility(View.GONE);
            return;
        }
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        if (reportButton != null && presenter != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) reportButton.getLayoutParams();
            params.setMargins(offsetX, 0, 0, offsetY);
            reportButton.setLayoutParams(params);
            reportButton.setOnClickListener(listener);
            // The literal comes first in equals, so a null profile name takes the light branch
            // like any non-dark name.
            if ("defaultDark".equals(presenter.getColorProfileName())) {
                reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
                reportButton.setTextColor(context.getResources().getColor(R.color.ff76310f));
            } else {
                reportButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
                reportButton.setTextColor(context.getResources().getColor(R.color.ee6420));
            }
            // Sets enabled state and label before showing, so a page and site already in
            // reportedSites appears disabled right away.
            updateReportButton(pageIndex, siteId);
            reportButton.setVisibility(View.VISIBLE);
        }
    }

    /** 按是否已上报切换上报按钮的可用状态与文案。 */
    public final void updateReportButton(int pageIndex, String siteId) {
        // For example, page 3 and site "abc" give the key "3_abc"; whether reportedSites contains
        // it decides the button's state.
        String key = reportKey(pageIndex, siteId);
        if (reportedSites.contains(key)) {
            reportButton.setEnabled(false);
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_success_text));
        } else {
            reportButton.setEnabled(true);
            reportButton.setText(context.getResources().getString(R.string.bdreader_failed_site_report_button_text));
        }
    }

    /**
     * 展示"换源"入口。
     */
    public void showChangeButton(int offsetX, int offsetY, View.OnClickListener listener) {
        ReaderPresenter presenter = (ReaderPresenter) ReaderController.instance;
        // Needs both the container view and its text view, because background and text color are
        // set on different views.
        if (changeButton != null && changeButtonText != null && presenter != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changeButton.getLayoutParams();
            params.setMargins(offsetX, 0, 0, offsetY);
            changeButton.setLayoutParams(params);
            changeButton.setOnClickListener(listener);
            if ("defaultDark".equals(presenter.getColorProfileName())) {
                changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_dark_bg_selector);
                changeButtonText.setTextColor(context.getResources().getColor(R.color.ff76310f));
            } else {
                changeButton.setBackgroundResource(R.drawable.bdreader_failed_page_button_light_bg_selector);
                changeButtonText.setTextColor(context.getResources().getColor(R.color.ee6420));
            }
            changeButton.setVisibility(View.VISIBLE);
        }
    }

    /** 隐藏子区按钮。 */
    public void hideSubRegion() {
        if (subRegionButton != null) {
            subRegionButton.setVisibility(View.GONE);
        }
    }

    /** 同时隐藏换源按钮与上报按钮。 */
    public void hideChangeAndReport() {
        // Leaves the retry button and the overlay's visibility unchanged.
        if (changeButton != null) {
            changeButton.setVisibility(View.GONE);
        }
        if (reportButton != null) {
            reportButton.setVisibility(View.GONE);
        }
    }

    public static String reportKey(int pageIndex, String siteId) {
        // Uses string concatenation, so reportKey(2, null) yields "2_null".
        return pageIndex + "_" + siteId;
    }
}
