/*
 * Manages a loading overlay that is inflated once and added, centered, to a container view.
 * showWithAutoHide re-adds the overlay and picks the message color from the theme. With autoHide
 * it posts message 1 after 5000 ms to its AdListener, which then calls the loading-timeout
 * callback. hide hides the overlay and cancels that pending message.
 */
package app.reader.menu2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.reader.autoscroll.ShiftPageViewController;
import app.reader.view.callback.ListenerHolder;

import com.example.novelaarmerge.R;

public class BookDirectory {
    public LinearLayout loadingLayout;
    public Context context;
    public ListenerHolder readerHook;
    public ViewGroup container;
    /**
     * Built with this instance and holds it weakly, so pending timeout messages do not keep the
     * directory alive.
     */
    public AdListener handler = new AdListener(this);
    public TextView messageText;

    public BookDirectory(Context context, ViewGroup container) {
        super();
        this.context = context;
        this.container = container;
        initViews();
    }

    /**
     * Inflates only while loadingLayout is null, so repeated calls reuse one layout, which is
     * attached later in show. Making it clickable makes it take taps meant for views beneath it.
     */
    public final void initViews() {
        if (loadingLayout == null) {
            loadingLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.bdreader_main_loading_layout_pirated, null, false);
            messageText = loadingLayout.findViewById(R.id.message);
            loadingLayout.setClickable(true);
        }
    }

    public synchronized void hide() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        handler.removeMessages(1);
    }

    public synchronized void show(ReaderListener listener, ListenerHolder readerHook) {
        showWithAutoHide(false, listener, readerHook);
    }

    public synchronized void showWithAutoHide(boolean autoHide, ReaderListener listener, ListenerHolder readerHook) {
        // While ShiftPageViewController.isTtsActive() is true, nothing is shown and no timeout is
        // scheduled.
        if (ShiftPageViewController.isTtsActive()) {
            return;
        }
        if (loadingLayout != null && messageText != null && container != null) {
            // Removed first so addView does not throw when the overlay is already a child of this
            // container.
            container.removeView(loadingLayout);
            this.readerHook = readerHook;
            if (ReaderHelper.isDarkTheme()) {
                messageText.setTextColor(context.getResources().getColor(R.color.color_88ffffff));
            } else {
                messageText.setTextColor(context.getResources().getColor(R.color.ffffff));
            }
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(loadingLayout, lp);
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (autoHide) {
            // Each call queues another delayed message; when the first one fires, AdListener
            // removes the rest.
            handler.sendEmptyMessageDelayed(1, 5000);
        }
    }
}
