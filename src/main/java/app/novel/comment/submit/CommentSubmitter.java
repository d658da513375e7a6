/*
 * Starts the comment send flow from the input dialog. With a network connection it opens the
 * reader login screen and subscribes a LoginCallback for the login result; without one it only
 * shows a toast.
 */
package app.novel.comment.submit;

import android.content.Intent;

import com.baidu.searchbox.story.ReaderLoginActivity;

import org.json.JSONObject;

import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.novel.comment.dialog.CommentInputDialog;
import app.novel.net.callback.NetworkUtils;
import app.novel.discovery.ui.login.LoginResult;
import app.novel.tts.pay.NovelShelfUtil;
import novel.ad.util.NovelAdUtils;
import novel.shelf.util.NovelShelfUtils;

public final class CommentSubmitter {

    public final int replyCount;

    public final String source;

    public final CommentInputDialog owner;

    public final String text;

    public final JSONObject data;

    public void submit(final String text, boolean retry) {
        // Without a JSONObject payload nothing happens, not even the network toast.
        if (this.data == null) {
            return;
        }
        NovelRuntime.getAppContext();
        if (!NetworkUtils.isNetworkAvailable()) {
            NovelAdUtils.showToast("网络不给力，请重新尝试");
        } else {
            NovelRuntime.getAppContext();
            NovelShelfUtils.ensureUtilInit();
            Intent intent = new Intent(NovelRuntime.getAppContext(), ReaderLoginActivity.class);
            intent.putExtra("LOGIN_REQUEST_CODE", 1006);
            intent.putExtra("LOGIN_SOURCE", "弹幕发送场景");
            NetworkUtils.startLoginActivity(NovelRuntime.getAppContext(),intent);
            // Login is opened before the subscription is registered. The LoginResult event is
            // keyed on the shared LoginState.lock object, and the callback captures this submitter
            // and the text.
            NovelShelfUtil.requestBus(LoginState.lock, LoginResult.class, new LoginCallback(
                    this, text));
        }
    }

    public CommentSubmitter(JSONObject data, String text, String source, int replyCount, int pageIndex, CommentInputDialog owner) {
        this.data = data;
        this.text = text;
        this.source = source;
        this.replyCount = replyCount;
        this.pageIndex = pageIndex;
        this.owner = owner;
    }

    public final int pageIndex;
}
