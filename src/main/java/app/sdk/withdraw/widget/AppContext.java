package app.sdk.withdraw.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.to.withdraw.widget.ToWithdrawWidget;

import org.json.JSONObject;

import app.base2.ActivityStack;
import app.coin.WidgetInfo;
import app.config2.ConfigManager;
import app.config2.NovelConfig;
import app.data.model.ApiClient;
import app.data.model.Callback2;
import app.device.Logger;
import tosdk.userinfo.UserInfoManager;

/**
 * The home-screen withdraw widget's side of the SDK: whether it is placed, asking the launcher to
 * pin it in the scenes the withdraw config names ("2" the withdraw page, "3" on withdrawing), and
 * refreshing it with the user's coins from the server. Taps on it open the app at a page.
 */
public class AppContext {

    public static final String EXTRA_PAGE = "to_open_page";

    private static final AppContext INSTANCE = new AppContext();

    public boolean widgetPlaced;

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public boolean isWidgetSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && AppWidgetManager.getInstance(ActivityStack.getApplication()).isRequestPinAppWidgetSupported();
    }

    public boolean hasWidget() {
        Context context = ActivityStack.getApplication();
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, ToWithdrawWidget.class));
        return widgetPlaced || (ids != null && ids.length > 0);
    }

    /** Whether the withdraw config names any scene to ask for the widget in. */
    public boolean isWidgetEnabled() {
        NovelConfig config = ConfigManager.getWithdrawConfig();
        return config != null && !TextUtils.isEmpty(config.withdrawAppWidgetScene);
    }

    /** Whether a withdrawal must wait for the widget (scene "3" in the config). */
    public boolean checkWidgetAdded(Context context) {
        return isSceneOn("3");
    }

    public void requestWidgetInPage(Context context, String scene) {
        if (isSceneOn(scene) && isWidgetSupported() && !hasWidget()) {
            requestAddWidget(context, scene);
        }
    }

    public void requestAddWidget(Context context, String scene) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        Logger.info("ToWithdrawManager", "request widget, scene " + scene);
        AppWidgetManager.getInstance(context)
                .requestPinAppWidget(new ComponentName(context, ToWithdrawWidget.class), null, null);
    }

    public void onWidgetEnabled() {
        widgetPlaced = true;
        refreshWidget();
    }

    public void onWidgetDisabled() {
        widgetPlaced = false;
    }

    public void onWidgetUpdate() {
        refreshWidget();
    }

    /** A tap opens the app at its task page ("4"). */
    public void onWidgetClick(Context context, Intent intent) {
        openPage(context, "4");
    }

    /** Balance changed: the widget shows the new coins if one is placed. */
    public void refreshBalance() {
        if (hasWidget()) {
            refreshWidget();
        }
    }

    public void refreshWidget() {
        final Context context = ActivityStack.getApplication();
        ApiClient.fetchWithdrawWidgetsConfig(UserInfoManager.getInstance().getUserKey(), new Callback2<String>() {
            @Override
            public void onSuccess(int code, String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    WidgetInfo info = new WidgetInfo();
                    info.currentCoin = json.optInt("currentCoin");
                    info.targetCoin = json.optInt("targetCoin");
                    info.totalWithdrawCount = json.optInt("totalWithdrawCount");
                    if (info.targetCoin > 0) {
                        ToWithdrawWidget.updateWidgets(context, info);
                    }
                } catch (Exception e) {
                    Logger.info("ToWithdrawManager", "widget config: " + e.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }

    /** Starts the app's launch screen, telling it which page to open. */
    public void openPage(Context context, String page) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.putExtra(EXTRA_PAGE, page);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isSceneOn(String scene) {
        NovelConfig config = ConfigManager.getWithdrawConfig();
        if (config == null || TextUtils.isEmpty(config.withdrawAppWidgetScene)) {
            return false;
        }
        for (String s : config.withdrawAppWidgetScene.split(",")) {
            if (s.trim().equals(scene)) {
                return true;
            }
        }
        return false;
    }
}
