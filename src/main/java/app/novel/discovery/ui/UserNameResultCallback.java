/*
 * Forwards the outcome of the user name request to the host's handler as a Message. An empty
 * result becomes what 6, and a result status from 0 to 5 becomes the same what code.
 */
package app.novel.discovery.ui;

import android.os.Message;

import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;

import app.promo.model.UserNameResult;
import app.novel.net.callback.TaskCallback;

public class UserNameResultCallback implements TaskCallback {

    public final NovelInputUserNameActivity.Host host;

    public UserNameResultCallback(NovelInputUserNameActivity.Host host) {
        this.host = host;
    }

    @Override
    public void onEmpty() {
        // Message.obtain with a target handler lets sendToTarget deliver straight to that handler.
        Message msg = Message.obtain(host.handler, 6);
        msg.sendToTarget();
    }

    @Override
    public void onSuccess(Object result) {
        UserNameResult mResult = (UserNameResult) result;
        int statusTemp = mResult.getStatus();
        Message msg = new Message();
        // result status codes are passed on as message codes
        switch (statusTemp) {
            case 0:
                String mName = mResult.getName();
                // A success with no name is sent as an empty string.
                if (mName == null) {
                    mName = "";
                }
                msg.what = 0;
                msg.obj = mName;
                break;
            case 1:
                msg.what = 1;
                break;
            case 2:
                msg.what = 2;
                break;
            case 3:
                msg.what = 3;
                break;
            case 4:
                msg.what = 4;
                break;
            case 5:
                msg.what = 5;
                break;
        }
        // Any other status leaves the Message at its defaults: what 0 and a null obj.
        host.handler.sendMessage(msg);
    }
}
