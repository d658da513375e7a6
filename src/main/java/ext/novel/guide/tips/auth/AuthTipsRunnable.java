package ext.novel.guide.tips.auth;

import android.content.Context;

import app.novel.ad.NovelUtils;

/**
 * Shows the ad-free authorization tips (the buy-free-ad guide) when run on the main thread.
 */
public class AuthTipsRunnable implements Runnable {
    public final Context context;

    public AuthTipsRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        NovelUtils.showBuyFreeAdGuide();
    }
}
