package app.reader.novel.core.base.pay.recharge;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import reader.manager.ReaderManager;

/**
 * The reader's "buy more" purchase: when the recharge page it opened closes, the reader loads its
 * chapter again so the pay preview shows the new balance.
 */
public final class BuyMoreHelper {
    private static final BuyMoreHelper INSTANCE = new BuyMoreHelper();

    private BuyMoreHelper() {
    }

    public static BuyMoreHelper getInstance() {
        return INSTANCE;
    }

    /** The recharge page the reader opened has closed (the page set key_buy_more_callback). */
    public void onRechargeClosed(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("key_buy_more_callback", false)) {
            return;
        }
        prefs.edit().putBoolean("key_buy_more_callback", false).apply();
        ReaderManager.getInstance(context).sendPluginCommand("reload", "");
    }
}
