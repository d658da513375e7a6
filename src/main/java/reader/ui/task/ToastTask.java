package reader.ui.task;

import android.widget.Toast;

import com.baidu.searchbox.reader.BaseActivity;

public final class ToastTask implements Runnable {

    public final BaseActivity activity;
    public final String message;

    public ToastTask(BaseActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // It must run on a thread with a looper, normally the
        // main one.
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
