/*
 * Decides how to present other games to the player: a list dialog when the loaded game count is in
 * range, otherwise a jump to a game center app, with each target confirmed by the user unless the
 * current app is whitelisted. showMoreGamesDialog is the entry point and returns a result string
 * from AppJumpUtils.formatResult; when data is not ready it loads it asynchronously and shows the
 * list later from the callback. The two weak references are the shared state that stops a second
 * list or loading dialog from opening while one is showing, without holding either dialog alive.
 */
package app.bridge;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.minigame.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import app.host.core.DialogCallbacks;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.util.DisplayUtil;
import app.activity.proxy.AppBrandApplication;
import app.host.runtime.game.more.ui.dialog.MoreGamesDialog;

public class MoreGamesHelper {

    private static final String TAG = "_MG_D.Helper";

    /**
     * Set after a list dialog is shown; showListDialog and refreshRecommendList treat a null or
     * cleared reference, or a dialog no longer showing, as no dialog.
     */
    public WeakReference<MoreGamesDialog> moreGamesDialogRef;
    /**
     * Shared by showMoreGamesDialog and jump2GameCenter, so a loading dialog opened by either
     * blocks a new data request from both while it is showing.
     */
    public WeakReference<Dialog> loadingDialog;

    @UiThread
    public String showMoreGamesDialog(final FragmentActivity activity,
        final JSONArray recommendArr, final boolean fromButton) {

        if (AppJumpUtils.isDebounced()) {
            return AppJumpUtils.formatResult(false, "call too fast");
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        // Showing a DialogFragment after the FragmentManager has saved its state throws, so a
        // finishing activity or saved state returns a failure instead.
        if (activity.isFinishing() || fm == null || fm.isStateSaved()) {
            return AppJumpUtils.formatResult(false, "activity destroyed");
        }

        AppBrandLogger.d(TAG, "showMoreGamesDialog: " + recommendArr);
        Map<String, AppInfoWrapper> map = MoreGameDataManager.getInstance().getMoreGamesMap();

        // With no configured games the player is sent to the game center, and the caller still
        // gets a failure result.
        if (map == null || map.isEmpty()) {
            AppBrandLogger.d(TAG, "showMoreGamesDialog：empty config.");
            jump2GameCenter(activity);
            return AppJumpUtils.formatResult(false, "empty config");
        }

        // Stored before either branch so the list dialog, shown now or from the callback, reads
        // the new recommendations.
        MoreGameDataManager.getInstance().setRecommendList(recommendArr);
        if (MoreGameDataManager.getInstance().isMetaReady()) {
            AppBrandLogger.d(TAG, "showMoreGamesDialog: meta is ready");
            return showListDialog(activity, fromButton);
        } else {

            if (loadingDialog != null) {
                Dialog loading = loadingDialog.get();
                if (loading != null && loading.isShowing()) {
                    return AppJumpUtils.formatResult(false, "repeat requesting meta");
                }
            }

            // If the host returns no dialog, loading continues without one and loadingDialog keeps
            // its old value, so nothing blocks a repeated request.
            final Dialog loading = MiniAppHostFacade.getInstance().createTextDialog(activity,
                DisplayUtil.getString(R.string.microapp_g_more_game_loading));
            if (loading != null) {
                loading.setCancelable(true);
                loading.setCanceledOnTouchOutside(false);
                loading.show();
                loadingDialog = new WeakReference<>(loading);
            }

            AppBrandLogger.d(TAG, "showMoreGamesDialog: request meta again");
            MoreGameDataManager.getInstance().requestAllData(
                new ResultCallback2<Map<String, AppInfoWrapper>>() {
                    @Override
                    public void onSuccess(@NonNull Map<String, AppInfoWrapper> result) {
                        AppBrandLogger.d(TAG, "showMoreGamesDialog: re requestAllData succeed.");
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        // The activity may have finished while data loaded; showListDialog checks
                        // its state again, and its result string is discarded here.
                        showListDialog(activity, fromButton);
                    }

                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // A failed load only closes the loading dialog; no list or game center
                        // follows.
                        AppBrandLogger.d(TAG, "showMoreGamesDialog: re requestAllData failed.");
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
            // Success here means only that loading started.
            return AppJumpUtils.formatResult(true, "requesting meta");
        }
    }

    /**
     * Reloads the game data and, if a list dialog is attached and showing, redraws its list;
     * otherwise the new data waits for the next dialog.
     */
    public void refreshRecommendList() {
        MoreGameDataManager.getInstance().requestAllData(
            new ResultCallback2<Map<String, AppInfoWrapper>>() {
                @Override
                public void onSuccess(@NonNull Map<String, AppInfoWrapper> result) {
                    AppBrandLogger.d(TAG, "refreshRecText：succeed");
                    if (moreGamesDialogRef != null && moreGamesDialogRef.get() != null) {
                        MoreGamesDialog dialog = moreGamesDialogRef.get();
                        if (dialog.getDialog() == null || dialog.getActivity() == null
                            || !dialog.getDialog().isShowing()) {
                            return;
                        }

                        RecyclerView.Adapter<?> adapter = moreGamesDialogRef.get().getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    AppBrandLogger.w(TAG, "refreshRecText：failed");
                }
            });
    }

    /**
     * Uses cached app info at once when present; otherwise shows a loading dialog and requests the
     * game center's app info by the ID from the download box configuration.
     */
    public void jump2GameCenter(FragmentActivity activity) {
        final AppInfoEntity cached = MoreGameDataManager.getInstance().getCachedAppInfo();
        if (cached != null) {
            jump2Game(cached, true);
            return;
        }

        // A showing loading dialog means a request is already under way, so the call returns
        // without starting another.
        if (loadingDialog != null) {
            Dialog loading = loadingDialog.get();
            if (loading != null && loading.isShowing()) {
                AppBrandLogger.w(TAG, "jump2GameCenter: isLoading.");
                return;
            }
        }

        final Dialog loading = MiniAppHostFacade.getInstance().createTextDialog(activity,
            DisplayUtil.getString(R.string.microapp_g_more_game_loading));
        if (loading != null) {
            loading.setCancelable(true);
            loading.setCanceledOnTouchOutside(false);
            loading.show();
            loadingDialog = new WeakReference<>(loading);
        }

        String gameCenterId = MoreGameDataManager.getInstance().getDownloadBox().gameCenterId;
        AppBrandLogger.d(TAG, "jump2GameCenter: gameCenterId=" + gameCenterId);

        GuideRequester.requestAppInfo(
            gameCenterId,
            new GuideRequester.ResultCallback() {
                @Override
                public void onSuccess(@NonNull Object result) {
                    // The callback delivers an Object; it is cast to AppInfoEntity and opened as
                    // if chosen from the more-games list.
                    AppInfoEntity appInfoEntity = (AppInfoEntity) result;
                    if (loading != null) {
                        loading.dismiss();
                    }
                    jump2Game(appInfoEntity, true);
                }

                @Override
                public void onFailure(String errorMsg, Throwable exception) {

                    // Event code 1 marks a failure, as in applyAppInfo; an empty error message is
                    // reported as "empty meta".
                    MoreGamesEvents.sendListItemClick(1, TextUtils.isEmpty(errorMsg) ? "empty meta" : errorMsg);

                    if (loading != null) {
                        loading.dismiss();
                    }
                }
            });
    }

    /**
     * Opens the target game: whitelisted host apps skip the prompt and jump at once, others see a
     * confirmation naming the app and whether it is a game or an app.
     */
    public void jump2Game(@NonNull final AppInfoEntity appInfoEntity, final boolean fromMoreGames) {
        AppBrandLogger.d(TAG,
            "jump2Game: [" + appInfoEntity.appId + " / " + appInfoEntity.appName + "]");
        if (AppBrandApplication.getInstance().getAppInfo().isWhitelisted()) {
            // applyAppInfo runs before jumpToGame here, while on the confirm path it runs 200 ms
            // after it.
            applyAppInfo(appInfoEntity);
            GameJumper.jumpToGame(appInfoEntity.appId, true, fromMoreGames, true);
            AppBrandLogger.d(TAG, "jump2Game: whitelist");
            return;
        }

        AppBrandLogger.d(TAG, "jump2Game: show confirm dialog");
        String string = String.format(DisplayUtil.getString(com.tt.miniapp.R.string.microapp_m_isopening_sth),
            appInfoEntity.appName);
        string += appInfoEntity.isGame() ? DisplayUtil.getString(com.tt.miniapp.R.string.microapp_m_microgame)
            : DisplayUtil.getString(com.tt.miniapp.R.string.microapp_m_microapp);
        MiniAppHostFacade.getInstance().showConfirmDialog(
            AppbrandContext.getInst().getCurrentActivity(), null, "", string, true,
            DisplayUtil.getString(com.tt.miniapp.R.string.microapp_m_map_dialog_cancel), "",
            DisplayUtil.getString(com.tt.miniapp.R.string.microapp_m_brand_permission_ok),
            "", new DialogCallbacks.ConfirmCallback() {
                @Override
                public void onResult(Object result) {
                    // The dialog result is cast to int and 1 means confirmed; jumpToGame is called
                    // for both answers with that flag, a refusal records event code 2, and only a
                    // confirm schedules applyAppInfo.
                    int ret = (int) result;
                    GameJumper.jumpToGame(appInfoEntity.appId, ret == 1, fromMoreGames, false);

                    if (ret != 1) {
                        MoreGamesEvents.sendListItemClick(2, "user denied");
                        AppBrandLogger.d(TAG, "jump2Game: confirm dialog cancel");
                    } else {
                        ThreadUtils2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                applyAppInfo(appInfoEntity);
                            }
                        }, 200);
                        AppBrandLogger.d(TAG, "jump2Game: confirm dialog confirmed");
                    }
                }
            });
    }

    /**
     * Shows the list only when the game count is in range, no list dialog is already showing and
     * the activity can still take a fragment; the first failing check decides the result string.
     */
    private String showListDialog(@NonNull FragmentActivity activity, boolean fromButton) {
        AppBrandLogger.d(TAG, "showListDialog.");
        DownloadBox info = MoreGameDataManager.getInstance().getDownloadBox();
        // The range is inclusive: with a minimum of 3 and maximum of 9, lists of 3 to 9 games open
        // the dialog, while 2 or 10 send the player to the game center.
        List gameList = MoreGameDataManager.getInstance().getGameList();

        // Fall back to the game center when the number of games is outside the configured range
        if (gameList.size() < info.getMinCount() || gameList.size() > info.getMaxCount()) {
            AppBrandLogger.d(TAG, "showListDialog: legal games not allowed: " + gameList.size());
            jump2GameCenter(activity);
            return AppJumpUtils.formatResult(false, "legal gameId just " + gameList.size());
        }

        if (moreGamesDialogRef != null) {
            MoreGamesDialog dialog = moreGamesDialogRef.get();

            if (dialog != null && dialog.getDialog() != null && dialog.getActivity() != null
                && dialog.getDialog().isShowing()) {

                AppBrandLogger.d(TAG, "showListDialog：already shown.");
                return AppJumpUtils.formatResult(false, "dialog was shown");
            }
        }

        FragmentManager fm = activity.getSupportFragmentManager();
        // Checked again because this method is also reached from the data-load callback, when the
        // activity may have changed state.
        if (activity.isFinishing() || fm == null || fm.isStateSaved()) {
            return AppJumpUtils.formatResult(false, "activity destroyed");
        }

        String from;
        // Any Throwable while building or showing the dialog returns a failure; from is assigned
        // only after show succeeds, so setFrom is reached only for a shown dialog.
        try {
            final boolean isLandscape = AppBrandApplication.getInstance().getAppInfo().isLandscape;
            MoreGamesDialog dialog = new MoreGamesDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isLandscape", isLandscape);
            dialog.setArguments(bundle);
            dialog.show(activity.getSupportFragmentManager(), "");
            moreGamesDialogRef = new WeakReference<>(dialog);
            // Records for MoreGamesEvents whether the button or the modal API opened the list.
            from = fromButton ? "createMoreGamesButton" : "showMoreGamesModal";
        } catch (Throwable exp) {
            AppBrandLogger.eWithThrowable(TAG, "showListDialog: exp", exp);
            return AppJumpUtils.formatResult(false, "show dialog exception");
        }
        MoreGamesEvents.setFrom(from);
        return AppJumpUtils.formatResult(true, "show dialog");
    }

    private void applyAppInfo(AppInfoEntity appInfoEntity) {
        // jumpToTarget is given the current app info and the target; its result string decides
        // whether event 0 (success) or 1 (error) is sent.
        if (AppJumpUtils.isSuccessMessage(AppJumpUtils.jumpToTarget(AppBrandApplication.getInstance().getAppInfo(),
            appInfoEntity, null, true))) {
            MoreGamesEvents.sendListItemClick(0, "success");
        } else {
            MoreGamesEvents.sendListItemClick(1, "error appInfo");
        }
    }
}
