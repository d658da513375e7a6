/*
 * Runs an ad-free flow that branches on whether the account holds a non-empty token, passing the
 * caller's result callback into the action object for each branch. checkNovelAdFree and
 * startNovelAdFree differ only in which pair of actions they hand to startFreeAdLogin.
 * rechargeCallback is a static hook that onRechargeReturn runs and then replaces with
 * ResetRechargeAction.
 */
package ad.novel.cache;

import android.text.TextUtils;

import app.novel.discovery.ui.NovelLog;
import core.account.AccountManager;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.ui.parcel.ValueHolder;
import novel.shelf.util.NovelShelfUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lib.novel.common.stats.event.StatEvent;
import sdk.novel.reader.ad.free.CheckAdFreeCancelAction;
import sdk.novel.reader.ad.free.CheckAdFreeLoggedInAction;
import sdk.novel.reader.ad.free.DefaultRechargeAction;
import sdk.novel.reader.ad.free.ResetRechargeAction;
import sdk.novel.reader.ad.free.StartAdFreeCancelAction;
import sdk.novel.reader.ad.free.StartAdFreeLoggedInAction;

/**
 *
 * Novel 8元免广流程类
 *
 */
public final class NovelAdFreeWorkFlow {

    public static final NovelAdFreeWorkFlow INSTANCE = new NovelAdFreeWorkFlow();

    /**
     * Public and static, so any caller can swap the action run when a recharge returns; it starts
     * as DefaultRechargeAction.
     */
    public static Function0<Unit> rechargeCallback = DefaultRechargeAction.INSTANCE;

    public final void startFreeAdLogin(
            final Function0<Unit> loggedInCallback,
            final Function0<Unit> cancelCallback) {
        new ValueHolder();
        NovelRuntime.getAppContext();
        new StatEvent("login", "native", "freead");
        // The ad-free time belongs to a signed-in user; without one the flow ends as cancelled.
        if (!TextUtils.isEmpty(AccountManager.getInstance().getToken())) {
            loggedInCallback.invoke();
        } else {
            cancelCallback.invoke();
        }
    }

    /**
     * 执行8元免广流程
     *
     * @param onResult 最终结果回调
     */
    public final void checkNovelAdFree(final Function1<? super Boolean, Unit> onResult) {
        NovelRuntime.getAppContext();
        NovelShelfUtils.prepare();


        startFreeAdLogin(new CheckAdFreeLoggedInAction(onResult), new CheckAdFreeCancelAction(onResult));
    }

    public final void onRechargeReturn() {
        NovelLog.logDebugWithTag("NovelAdFreeBy8yuanWorkFlow", "recharge return");
        // After running once, the hook is replaced, so a second return with no new assignment runs
        // ResetRechargeAction instead.
        rechargeCallback.invoke();
        rechargeCallback = ResetRechargeAction.INSTANCE;
    }

    /**
     * 执行免广流程
     *
     * @param onResult 最终结果回调
     */
    public final void startNovelAdFree(final Function1<? super Boolean, Unit> onResult) {
        NovelRuntime.getAppContext();
        NovelShelfUtils.prepare();


        startFreeAdLogin(new StartAdFreeLoggedInAction(onResult), new StartAdFreeCancelAction(onResult));
    }
}
