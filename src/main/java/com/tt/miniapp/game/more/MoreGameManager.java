package com.tt.miniapp.game.more;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;

import org.json.JSONArray;

import app.bridge.AppJumpUtils;

/**
 * The game's more-games entrance on the title bar: it stays hidden while the game loads and shows
 * once the game's info is ready, the game has rendered and its loading view is gone.
 */
public class MoreGameManager {

    private static final MoreGameManager sInstance = new MoreGameManager();

    private FrameLayout layout;
    private View entranceLayout;
    private ImageView entranceButton;
    private boolean metaReady;
    private boolean rendered;

    public static MoreGameManager inst() {
        return sInstance;
    }

    public Context getContext() {
        return AppbrandContext.getInst().getApplicationContext();
    }

    // A new game container's title bar: its entrance starts hidden.
    public void initFixedView(FrameLayout layout, View entranceLayout, ImageView entranceButton) {
        this.layout = layout;
        this.entranceLayout = entranceLayout;
        this.entranceButton = entranceButton;
        metaReady = false;
        rendered = false;
        if (entranceLayout != null) {
            entranceLayout.setVisibility(View.GONE);
        }
    }

    public void initOnMetaReady() {
        metaReady = true;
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
     * A more-games entrance of the game was tapped (location: "fixed", "define" or "banner"); the
     * more-games box is not in this build, so the tap is only logged.
     */
    public void onV2EntranceTrigger(String location) {
        AppBrandLogger.d("_MG_Mgr", "onV2EntranceTrigger: ", location);
    }

    /**
     * The game asked for the more-games box (showMoreGamesModal, with its launch options). The box
     * (MoreGamesHelper's dialog) is not in this build, so the answer is a failure that says so, in
     * AppJumpUtils' result format.
     */
    public String onV1EntranceTrigger(Activity activity, JSONArray launchOptions, boolean fromButton) {
        AppBrandLogger.d("_MG_Mgr", "onV1EntranceTrigger: ", launchOptions);
        return AppJumpUtils.formatResult(false, "more games box is not available");
    }
}
