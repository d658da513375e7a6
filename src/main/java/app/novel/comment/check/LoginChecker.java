/*
 * Decides whether a danmu may be sent by checking throttling, plugin readiness and screen
 * orientation, in that order.
 */
package app.novel.comment.check;

import app.danmu.view.DanmuSendView;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import novel.ad.util.NovelAdUtils;
import reader.manager.ReaderManager;

/**
 * 发送回调实现，组合限流和阅读器状态检查判断是否允许发送弹幕
 */
public class LoginChecker implements DanmuSendView.SendCallback{

    /**
     * 判断是否允许发送
     *
     * 综合限流、插件状态、横屏模式等条件判断弹幕发送权限
     *
     * @return true 允许发送，false 不允许
     */
    public final boolean canSend() {
        // Because the checks run in this order, the landscape toast appears only for unthrottled
        // calls made while the plugin is ready.
        if (NovelAdUtils.isThrottled(500L)) return false;
        if (!ReaderManager.getInstance(NovelRuntime.getAppContext()).isPluginReady()) return false;
        if (ReaderManager.getInstance(NovelRuntime.getAppContext()).orientationMode == 1) {
            NovelAdUtils.showToast("横屏暂不支持，请切换竖屏");
            return false;
        }
        return true;
    }
}
