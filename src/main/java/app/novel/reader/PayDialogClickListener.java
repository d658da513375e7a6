/*
 * Handles a click on the pay dialog. It tracks the click, opens NovelPayActivity with a light URL
 * built from the pay endpoint and the encoded book, chapter and order parameters, then finishes
 * the activity it was given.
 */
package app.novel.reader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import lib.stats.tracker.click.ClickTracker;
import app.lib.novel.wallet.LightUrlHelper;

import com.baidu.searchbox.story.NovelPayActivity;

import app.novel.net.callback.NetworkUtils;

public final class PayDialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final String bookId;
    public final String chapterId;
    public final String orderInfo;

    public PayDialogClickListener(Activity activity, String bookId, String chapterId, String orderInfo) {
        this.activity = activity;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.orderInfo = orderInfo;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ClickTracker.trackClick(dialogInterface, which);
        Intent intent = new Intent(this.activity.getApplicationContext(), NovelPayActivity.class);
        // Adds the buy type to the pay URL. For example, "base" becomes "base&type=buy".
        String format = String.format("%s&type=buy", NetworkUtils.getPayUrl());
        // The last three encoded parameters are passed as empty strings.
        String buildPayUrl = NovelUtility.buildEncodedParams(String.valueOf(this.bookId), this.chapterId, this.orderInfo, "", "", "");
        // The encoded parameters are attached under the "data" key of the light URL.
        intent.putExtra("bdsb_light_start_url", LightUrlHelper.getInstance().buildLightUrl(format, "data", buildPayUrl));
        intent.putExtra("bdsb_append_param", true);
        intent.putExtra("bdsb_wallet_appid", "YOUR_WALLET_APP_ID");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
        // The calling activity is closed right after the pay screen starts.
        this.activity.finish();
    }
}
