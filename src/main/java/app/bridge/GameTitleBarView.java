/*
 * Wires the title-bar controls found in rootView for a mini game page. The constructor runs
 * initViews, which applies the immersive layout now and again on every window-insets change. It
 * hides the original close button, hands the game-center views to MoreGameManager, and looks up
 * the alternate close, more and back buttons. For game apps the alternate close button is shown
 * and the capsule is hidden. Otherwise, whether the capsule is shown follows the favorite guide.
 */
package app.bridge;

import android.content.Context;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.MainThread;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import app.host.core.util.DisplayUtil;
import app.host.core.log.EventLogger;
import com.tt.miniapp.R;
import com.tt.miniapp.game.more.MoreGameManager;

/**
 * 小游戏的TitleBar
 */
public class GameTitleBarView implements MenuButton {

    public Context context;
    public FrameLayout layout;
    public View rootView;
    public ImageView gameCenterButton;

    public ImageView closeButton;

    public ImageView moreButton;
    public ImageView backButton;

    public GameTitleBarView(Context context, FrameLayout layout, View rootView) {
        this.context = context;
        this.layout = layout;
        this.rootView = rootView;
        initViews();
    }

    private void initViews() {
        DisplayUtil.applyImmersiveLayout(context, rootView);
        // The default insets handling is still invoked after the layout is reapplied, so the
        // insets continue to be dispatched as usual.
        rootView.setOnApplyWindowInsetsListener((view, windowInsets) -> {
            DisplayUtil.applyImmersiveLayout(context, rootView);
            return view.onApplyWindowInsets(windowInsets);
        });
        // INVISIBLE keeps the view's space, so the surrounding layout does not shift.
        rootView.findViewById(R.id.microapp_m_page_close).setVisibility(View.INVISIBLE);

        // 更多游戏 按钮
        gameCenterButton = rootView.findViewById(R.id.microapp_m_titlebar_game_center);
        View gcLayout = rootView.findViewById(R.id.microapp_m_titlebar_gc_layout);
        MoreGameManager.inst().initFixedView(layout, gcLayout, gameCenterButton);

        closeButton = rootView.findViewById(R.id.microapp_m_page_close2);
        moreButton = rootView.findViewById(R.id.microapp_m_titlebar_capsule_more);
        backButton = rootView.findViewById(R.id.microapp_m_titlebar_capsule_back);
        TitleBarStyle.getInstance().apply(moreButton);
        if (AppBrandUtils.isGameApp()) {
            closeButton.setVisibility(View.VISIBLE);
            setCapsuleVisible(false);
        } else {
            setCapsuleVisible(FavoriteGuideManager.getInstance().shouldShow());
        }
    }

    @MainThread
    @Override
    public void openMoreMenu() {
        // performClick fires the listener installed through setOnClickListener, as if the user had
        // tapped the more button.
        if (moreButton != null) {
            moreButton.performClick();
        } else {
            EventLogger.logError("tma_AppbrandGameTitleBar", "capsuleMoreButton is null");
        }
    }


    public void setCapsuleVisible(boolean visible) {
        // For game apps, a request to show the capsule is ignored, while a request to hide it
        // still goes through.
        if (visible && AppBrandUtils.isGameApp()) {
            return;
        }
        View titleBarCapsule = rootView.findViewById(R.id.microapp_m_titlebar_capsule);
        if (titleBarCapsule != null) {
            titleBarCapsule.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            titleBarCapsule.requestLayout();
        } else {
            EventLogger.logError("tma_AppbrandGameTitleBar", "titleBarCapsule is null");
        }
    }


    @Override
    public void updateFavorite(boolean favorite) {
        FavoriteGuideManager.getInstance().updateFavorite(favorite);
    }

    /**
     * All three buttons share one listener, so the listener has to tell them apart by the clicked
     * view.
     */
    public void setOnClickListener(View.OnClickListener listener) {
        moreButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }
}
