/*
 * Both methods stop the shared controller in NovelUtils.instance; refreshAuthTips also queries the
 * top activity, and the constructor keeps nothing.
 */
package app.novel.ad;

import ext.novel.guide.tips.auth.AuthTipsRunnable;

import app.novel.base.runtime.ActivityHolder;

public class AuthTipsTrigger {
    public void refreshAuthTips() {
        NovelUtils.instance.stop();
        ActivityHolder.getTopActivity();
    }

    public void dismissAuthTips() {
        NovelUtils.instance.stop();
    }

    public AuthTipsTrigger(AuthTipsRunnable runnable) {}
}
