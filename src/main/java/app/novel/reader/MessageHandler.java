/*
 * Shows a NoticeMaker notice for each message sent on behalf of a DownloadController. The
 * controller is held weakly, so a pending message does not keep it alive, and nothing is shown
 * once it has been collected. A non-empty String in msg.obj becomes the notice text; any other
 * message shows the novel_net_error string.
 */
package app.novel.reader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import app.ui.toast.NoticeMaker;

public class MessageHandler extends Handler {
    public WeakReference<DownloadController> ownerRef;

    public MessageHandler(DownloadController owner) {
        super();
        ownerRef = new WeakReference<DownloadController>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (ownerRef != null) {
            DownloadController controller = ownerRef.get();
            if (controller == null) {
                return;
            }
            String m = null;
            if (msg.obj instanceof String) {
                m = (String) msg.obj;
            }
            NoticeMaker notice;
            if (!TextUtils.isEmpty(m)) {
                notice = NoticeMaker.create(controller.context, m);
            } else {
                Context context = controller.context;
                notice = NoticeMaker.create(context, context.getString(R.string.novel_net_error));
            }
            notice.show(false);
        }
    }
}
