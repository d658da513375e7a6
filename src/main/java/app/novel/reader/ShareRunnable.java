package app.novel.reader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import app.novel.core.host.share.ShareParams;

/**
 * Opens the system share sheet for the params' text from the activity and reports to the callback
 * whether it could.
 */
public class ShareRunnable implements Runnable {
    public final Activity activity;
    public final ShareParams params;
    public final ShareCallback callback;

    public ShareRunnable(Activity activity, ShareParams params, ShareCallback callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean shared = false;
        if (activity != null && params != null && params.content != null) {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, params.content);
            try {
                activity.startActivity(Intent.createChooser(send, null));
                shared = true;
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (callback != null) {
            callback.onShareResult(shared);
        }
    }
}
