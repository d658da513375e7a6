/*
 * Shows a small guide bubble, with a slogan and a close or tag icon, inside a FrameLayout just
 * below an anchor view. showGuideView inflates the bubble once and reuses it, replacing it only
 * when a visible bubble must show a different slogan. It then wires the click listeners and, when
 * a duration is set, schedules refreshRunnable. The close listener, the refresh runnable and the
 * tips listener all hand control back to MoreGameManager. hideGuideView only hides the bubble and
 * leaves it attached for reuse.
 */
package app.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lib.stats.tracker.click.ViewClickTracker;
import app.host.bridge.MiniAppHostFacade;
import app.loader.ImageRequestBuilder;
import com.tt.miniapp.game.more.MoreGameManager;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.minigame.R;

public class GuideView {

    public FrameLayout container;
    public View anchorView;

    /**
     * Inflated bubble and its child views. They are null until the first showGuideView with a
     * visible anchor, and guideView is reset to null when a shown bubble is replaced.
     */
    public View guideView;
    public TextView textView;
    public ImageView closeButton;

    public GuideView(@NonNull FrameLayout container, @NonNull View anchorView) {
        this.container = container;
        this.anchorView = anchorView;
    }

    public void showGuideView(RedDotConfig config) {
        if (config == null) {
            return;
        }
        AppBrandLogger.d("_MG_Guide", "showGuideView: ", config.slogan, ",", config.tag, config.duration);
        // An empty slogan exits before any view work, so an existing bubble keeps its old state.
        if (TextUtils.isEmpty(config.slogan)) {
            return;
        }
        // Only a currently shown bubble with different text is removed; a hidden one is reused and
        // its text is overwritten below.
        if (guideView != null && guideView.isShown() && textView != null && !TextUtils.equals(config.slogan, textView.getText())) {
            container.removeView(guideView);
            guideView = null;
        }
        Context context = container.getContext();
        boolean needLayout = true;
        if (guideView == null) {
            // With no bubble yet and a non-visible anchor, nothing is inflated or configured, so a
            // later call must retry.
            if (anchorView.getVisibility() != View.VISIBLE) {
                needLayout = false;
            } else {
                guideView = LayoutInflater.from(context).inflate(R.layout.microapp_m_more_game_guide, null);
                textView = guideView.findViewById(R.id.text_view);
                closeButton = guideView.findViewById(R.id.close_button);
                guideView.setVisibility(View.GONE);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.END | Gravity.TOP;
                // Placed at the container's top-end, with its top at the anchor's bottom edge.
                lp.topMargin = anchorView.getBottom();
                int anchorRight = (int) (anchorView.getRight() - anchorView.getWidth() / 2.0);
                // Puts the bubble's right edge 54dp to the right of the anchor's horizontal
                // center. Example: container width 1080, anchor right 900 and width 100 give a
                // center of 850. At density 3, 54dp rounds to 162, so rightMargin is 1080 - 850 -
                // 162 = 68 and the right edge sits at 1012.
                lp.rightMargin = container.getWidth() - anchorRight - (int)(54 * context.getResources().getDisplayMetrics().density + 0.5f);
                AppBrandLogger.d("_MG_Guide", "top:", lp.topMargin, ",right:", lp.rightMargin);
                container.addView(guideView, lp);
            }
        }
        if (needLayout) {
            textView.setText(config.slogan);
            View.OnClickListener listener;
            // With no tag, the default close icon dismisses through closeListener. With a tag,
            // that image is loaded into the same button, and a tap opens the entrance just like
            // the bubble body.
            if (TextUtils.isEmpty(config.tag)) {
                closeButton.setImageResource(R.drawable.microapp_m_favorite_guide_close);
                listener = closeListener;
            } else {
                MiniAppHostFacade.getInstance().loadImage(closeButton.getContext(), new ImageRequestBuilder(config.tag).setTarget(closeButton));
                listener = tipsListener;
            }
            closeButton.setOnClickListener(listener);
            // The bubble body is clickable unless there is neither a target address nor a current
            // app.
            if (TextUtils.isEmpty(config.targetAddress) && AppBrandManager.getInstance().getCurrentAppInfo() == null) {
                guideView.setOnClickListener(null);
            } else {
                guideView.setOnClickListener(tipsListener);
            }
            // duration is in seconds and is converted to milliseconds for the delayed refresh.
            long duration = 1000 * config.duration;
            // Shown only when the anchor is visible up its view hierarchy and already has a width,
            // so a bubble configured before layout stays hidden and schedules no refresh.
            boolean show = anchorView.isShown() && anchorView.getWidth() > 0;
            guideView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show && duration > 0) {
                TaskScheduler.postDelayed(refreshRunnable, duration);
            }
            AppBrandLogger.d("_MG_Guide", "showGuideView", show);
        }
    }

    public static Runnable getRefreshRunnable(GuideView guideView) {
        return guideView.refreshRunnable;
    }

    /**
     * Hides without removing the view or cancelling a pending refreshRunnable.
     */
    public void hideGuideView() {
        if (guideView == null) {
            return;
        }
        guideView.setVisibility(View.GONE);
    }

    /**
     * Asks MoreGameManager to refresh the guide once the display duration ends, and does nothing
     * if the app is no longer active.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (!AppBrandManager.getInstance().isActive()) {
                return;
            }
            MoreGameManager.inst().refreshBoxGuide(false);
        }
    };

    public final View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewClickTracker.ClickTracker.track(v);
            // Cancels the scheduled refresh first so the duration timer does not trigger a second
            // refresh after this one.
            TaskScheduler.cancel(refreshRunnable);
            if (!AppBrandManager.getInstance().isActive()) {
                return;
            }
            MoreGameManager.inst().refreshBoxGuide(false);
        }
    };

    public final View.OnClickListener tipsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewClickTracker.ClickTracker.track(v);
            MoreGameManager.inst().onV2EntranceTrigger("tips");
        }
    };
}
