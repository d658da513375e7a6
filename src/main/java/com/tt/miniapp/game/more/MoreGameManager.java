package com.tt.miniapp.game.more;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONArray;

import app.bridge.AppJumpUtils;
import app.bridge.MoreGameDataManager;
import app.bridge.MoreGameHelper;
import app.bridge.MoreGamesHelper;

/**
 * The game's more-games entrance on the title bar: it stays hidden while the game loads and shows
 * once the game's info is ready, the game has rendered and its loading view is gone. The box is
 * MoreGameHelper's (the box program) and MoreGamesHelper's (the box's list).
 */
public class MoreGameManager {

    private static final MoreGameManager sInstance = new MoreGameManager();

    private FrameLayout layout;
    private View entranceLayout;
    private ImageView entranceButton;
    private boolean metaReady;
    private boolean rendered;
    private MoreGameHelper moreGameHelper = new MoreGameHelper();
    private final MoreGamesHelper moreGamesHelper = new MoreGamesHelper();

    public static MoreGameManager inst() {
        return sInstance;
    }

    public Context getContext() {
        return AppbrandContext.getInst().getApplicationContext();
    }

    public MoreGamesHelper getMoreGamesHelper() {
        return moreGamesHelper;
    }

    // A new game container's title bar: its entrance starts hidden; a tap on it opens the box.
    public void initFixedView(FrameLayout layout, View entranceLayout, ImageView entranceButton) {
        this.layout = layout;
        this.entranceLayout = entranceLayout;
        this.entranceButton = entranceButton;
        metaReady = false;
        rendered = false;
        moreGameHelper = new MoreGameHelper();
        moreGameHelper.setupFixedView(layout, entranceLayout);
        if (entranceLayout != null) {
            entranceLayout.setVisibility(View.GONE);
            entranceLayout.setOnClickListener(v -> onV2EntranceTrigger("fixed"));
        }
    }

    // The game's info is ready: the box's data is read for it and its box program preloaded.
    public void initOnMetaReady() {
        metaReady = true;
        MoreGameDataManager.getInstance().requestAllData(null);
        moreGameHelper.preloadData();
    }

    public void initOnGameRendered(Context context) {
        rendered = true;
    }

    // loadingHidden: the container's loading view has just gone.
    public void refreshBoxGuide(boolean loadingHidden) {
        if (entranceLayout == null || !metaReady || !rendered) {
            return;
        }
        if (loadingHidden || entranceLayout.getVisibility() == View.VISIBLE) {
            entranceLayout.setVisibility(View.VISIBLE);
            if (entranceButton != null) {
                entranceButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A more-games entrance of the game was tapped (location: "fixed", "define" or "banner"): it
     * jumps to the game's box program, or, when the game has none, opens the box's list.
     */
    public void onV2EntranceTrigger(String location) {
        AppBrandLogger.d("_MG_Mgr", "onV2EntranceTrigger: ", location);
        if (TextUtils.isEmpty(MoreGameDataManager.getInstance().getDownloadBox().appId)) {
            onV1EntranceTrigger(AppbrandContext.getInst().getCurrentActivity(), null, true);
        } else {
            moreGameHelper.jumpToBox(location);
        }
    }

    /**
     * The game asked for the more-games box (showMoreGamesModal, with its launch options): the
     * box's list opens; the answer is in AppJumpUtils' result format.
     */
    public String onV1EntranceTrigger(Activity activity, JSONArray launchOptions, boolean fromButton) {
        AppBrandLogger.d("_MG_Mgr", "onV1EntranceTrigger: ", launchOptions);
        if (!(activity instanceof FragmentActivity)) {
            return AppJumpUtils.formatResult(false, "activity destroyed");
        }
        return moreGamesHelper.showMoreGamesDialog((FragmentActivity) activity, launchOptions, fromButton);
    }
}
