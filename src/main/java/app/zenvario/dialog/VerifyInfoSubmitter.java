/*
 * Action that submits real-name verification data: when executed it sends the stored name and ID
 * number to ZenvaRioMgr, together with the user id and entry source read from the owning fragment,
 * and the manager reports back through the stored result listener.
 */
package app.zenvario.dialog;

import com.tt.miniapp.game.health.ZenvaRioMgr;

import app.activity.proxy.health.verify.VerifyCallbacks;
import app.bridge.Action;

public class VerifyInfoSubmitter implements Action {
    public final BaseListener fragment;
    public final String name;
    public final String idCard;
    public final VerifyCallbacks.ResultListener callback;

    public VerifyInfoSubmitter(BaseListener fragment, String name, String idCard, VerifyCallbacks.ResultListener resultListener) {
        this.fragment = fragment;
        this.name = name;
        this.idCard = idCard;
        this.callback = resultListener;
    }

    @Override
    public void execute3() {
        ZenvaRioMgr.inst().submitVerifyInfo(BaseListener.getUserId(this.fragment), this.name, this.idCard, BaseListener.getFrom(this.fragment), this.callback);
    }
}
