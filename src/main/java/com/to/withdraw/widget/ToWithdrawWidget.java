/*
 * Shows withdrawal progress as a home-screen widget and forwards its lifecycle and click events to
 * the AppContext singleton. updateWidgets turns a WidgetInfo into a percentage, then pushes the
 * progress bar, tip text, total count, action label and click intent to every placed instance.
 * Each of those pushes is a separate partial update. onReceive lets the base class dispatch the
 * standard widget broadcasts first, then routes the custom click broadcast built by
 * getClickPendingIntent to AppContext.
 */
package com.to.withdraw.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;

import com.to.external.ExternalAdManager;
import com.to.tosdk.R;

import app.coin.WidgetInfo;
import app.coin.WithdrawManager;
import app.sdk.withdraw.widget.AppContext;
import app.device.Logger;
import app.device.TextHelper;

public class ToWithdrawWidget extends AppWidgetProvider {

    public static final String CLICK_EVENT_ACTION = "app_widget_click_event";

    /**
     * Does nothing when widgetInfo is null; otherwise refreshes every instance of this provider in
     * place.
     */
    public static void updateWidgets(Context context, WidgetInfo widgetInfo) {
        if(widgetInfo != null){
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
            // 获取 应用 widget id
            int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
            // Integer percentage that expects a non-zero targetCoin, e.g. 250 of 1000 coins gives
            // 25; going past the target gives values above 100.
            int progress = widgetInfo.currentCoin * 100 / widgetInfo.targetCoin;
            setProgress(
                    context,
                    progress,
                    R.id.progress_bar
            );
            // At 100 or more, tips2 shows only the target divided by coinRatio; below that, tips
            // also shows the coins still missing, e.g. target 1000, ratio 100, current 250 gives
            // "10" and "750" plus the coin text. fromHtml lets the string resources carry markup.
            setViewText(context,
                    Html.fromHtml(progress >= 100 ? context.getString(R.string.to_withdraw_widget_tips2, String.valueOf(widgetInfo.targetCoin / WithdrawManager.coinRatio)) : context.getString(R.string.to_withdraw_widget_tips,String.valueOf(widgetInfo.targetCoin / WithdrawManager.coinRatio),(widgetInfo.targetCoin - widgetInfo.currentCoin)+WithdrawManager.getCoinText())),
                    R.id.tv_tips
            );
            setViewText(context,
                    Html.fromHtml(context.getString(R.string.to_withdraw_total_count, TextHelper.formatCount((widgetInfo.totalWithdrawCount)))),
                    R.id.tv_count
            );
            // Uses the same 100 threshold as the tip, so label and tip always agree.
            setViewText(context, progress >= 100 ? "去提现" : "去赚钱", R.id.tv_action);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
            // The whole root view fires the click broadcast that onReceive recognises by
            // CLICK_EVENT_ACTION.
            remoteViews.setOnClickPendingIntent( R.id.rl_root,getClickPendingIntent(context, CLICK_EVENT_ACTION));
            widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
        }
    }

    @Override
    public void onDisabled(Context context) {
        Logger.info("ToWithdrawManager","提现widget被移除");
        AppContext.getInstance().onWidgetDisabled();
    }

    @Override
    public void onEnabled(Context context) {
        AppContext.getInstance().onWidgetEnabled();
        Logger.info("ToWithdrawManager","提现widget添加成功");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base call must run so update, enable and disable broadcasts still reach the
        // overridden callbacks.
        super.onReceive(context, intent);
        if (CLICK_EVENT_ACTION.equals(intent.getAction())) {
            Logger.info("ToWithdrawManager","提现widget被点击");
            AppContext.getInstance().onWidgetClick(context,intent);
        }
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        AppContext.getInstance().onWidgetUpdate();
        // NoClassDefFoundError is swallowed so the update still completes and logs when
        // ExternalAdManager is absent at runtime.
        try {
            ExternalAdManager.getInstance().initForegroundServiceKeepLive();
        } catch (NoClassDefFoundError ignore) {}
        Logger.info("ToWithdrawManager","提现widget更新");
    }



    /**
     * Builds a fresh RemoteViews holding only this text change; the partial update merges it and
     * leaves the other views of each instance as they are.
     */
    public static void setViewText(Context context, CharSequence text, @IdRes int id) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
        int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
        remoteViews.setTextViewText(id, text);
        widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    public static void setProgress(Context context, int progress, @IdRes int resId) {
        AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
        int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
        // Maximum is fixed at 100 to match the percentage from updateWidgets, with a determinate
        // bar.
        remoteViews.setProgressBar(resId, 100, progress, false);
        widgetManager.partiallyUpdateAppWidget(widgetIds, remoteViews);
    }

    /**
     * The explicit component makes the broadcast land back in this provider; with request code 0,
     * the same action yields the same PendingIntent each time.
     */
    public static PendingIntent getClickPendingIntent(Context context, String action) {
        Intent clickIntent = new Intent(context, ToWithdrawWidget.class);
        clickIntent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, clickIntent, 0);
    }

}
