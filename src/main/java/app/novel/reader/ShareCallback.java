package app.novel.reader;

import android.app.Activity;
import android.widget.Toast;

/**
 * Where a share's outcome goes: the activity it was started from says so when nothing could
 * share.
 */
public class ShareCallback {
    public final Activity activity;

    public ShareCallback(Activity activity) {
        this.activity = activity;
    }

    public void onShareResult(boolean shared) {
        if (!shared && activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, "\u5206\u4eab\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
