/*
 * Shows a loading panel centered in a parent view and lets the reader know when it goes away. The
 * panel is inflated once and re-added on each show, which also sets the close button, text color
 * and listeners. With the close button shown, a message after 5 seconds makes LoadingHandler call
 * the dismiss listener. hide sets the panel GONE and, through the FBReader callback, repaints the
 * reader and may post a delayed redraw. release drops the panel, so later shows skip the view.
 */
package app.reader.menu2;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.autoscroll.ShiftPageViewController;
import app.reader.manager.ReadSession;
import reader.ui.delay.DelayedReaderTask;

public class LoadingOverlay {
    static final int MSG_CLOSE = 1;
    /**
     * Milliseconds after showWithCloseButton(true) before the close message reaches
     * LoadingHandler.
     */
    private static final long TOAST_DISMISS_DELAY = 5000;
    public Context context;
    public ReaderCallback callback;
    public View closeButton;
    public DismissListener dismissListener;
    public LinearLayout overlay;
    public ViewGroup parent;
    public TextView messageView;
    /**
     * Set true when the panel is added and false in hide; nothing in this class reads it.
     */
    public boolean showing;
    public LoadingHandler hideHandler;

    public interface DismissListener {
        void onDismissed();
    }

    public LoadingOverlay(Context context, ViewGroup viewGroup) {
        this.hideHandler = new LoadingHandler(this);
        this.context = context;
        this.parent = viewGroup;
        this.showing = false;
        inflateView();
    }

    /**
     * After release, show and hide no longer touch a view unless inflateView runs again.
     */
    public synchronized void release() {
        this.overlay = null;
        this.hideHandler.removeMessages(MSG_CLOSE);
    }

    public final void inflateView() {
        if (this.overlay == null) {
            // Inflated without a root, so show supplies its own RelativeLayout params.
            this.overlay = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.bdreader_main_loading_layout, null, false);
            this.messageView = this.overlay.findViewById(R.id.message);
            // Clickable so touches on the panel are consumed instead of reaching the views behind
            // it.
            this.overlay.setClickable(true);
            this.closeButton = this.overlay.findViewById(R.id.close);
            this.closeButton.setOnClickListener(new DismissClickListener(this));
        }
    }

    public synchronized void dismiss() {
        hide();
        if (this.dismissListener != null) {
            this.dismissListener.onDismissed();
        }
    }

    public synchronized void show(ReaderCallback readerCallback, DismissListener dismissListener) {
        showWithCloseButton(false, readerCallback, dismissListener);
    }

    public synchronized void showWithCloseButton(boolean showClose, ReaderCallback readerCallback, DismissListener dismissListener) {
        if (ShiftPageViewController.isTtsActive()) {
            return;
        }
        // If the panel was released this block is skipped, but a close message is still scheduled
        // below when showClose is true.
        if (this.overlay != null && this.messageView != null && this.parent != null) {
            // Removing the panel first lets show be called again while it is attached; addView
            // throws for a view that already has a parent.
            this.parent.removeView(this.overlay);
            this.closeButton.setVisibility(showClose ? View.VISIBLE : View.GONE);
            this.callback = readerCallback;
            this.dismissListener = dismissListener;
            if (ReaderHelper.isDarkTheme()) {
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.color_88ffffff));
            } else {
                this.messageView.setTextColor(this.context.getResources().getColor(R.color.ffffff));
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            this.parent.addView(this.overlay, layoutParams);
            this.showing = true;
            this.overlay.setVisibility(View.VISIBLE);
        }
        if (showClose) {
            // Example: showWithCloseButton(true, ...) at time 0 makes the handler call the dismiss
            // listener at 5000 ms, unless hide or release cancels the message first.
            this.hideHandler.sendEmptyMessageDelayed(MSG_CLOSE, TOAST_DISMISS_DELAY);
        }
    }

    public synchronized void hide() {
        if (this.overlay != null) {
            this.showing = false;
            this.overlay.setVisibility(View.GONE);
            if (this.callback != null) {
                // The callback is FBReader's inner listener; update the reader it belongs to.
                FBReader.m readerCallback = (FBReader.m) this.callback;
                FBReader.repaintReader(readerCallback.this$0);
                FBReader reader = readerCallback.this$0;
                ReadSession session = reader.session;
                // The DelayedReaderTask is posted 1000 ms later only with a session whose state is
                // not 4 and with redrawPending false. The Handler is created only if absent.
                if (session != null && session.state != 4 && !reader.redrawPending) {
                    // Setting the flag first keeps a second hide from posting another task before
                    // the flag is cleared.
                    FBReader.setRedrawPending(reader, true);
                    if (FBReader.getRedrawHandler(readerCallback.this$0) == null) {
                        readerCallback.this$0.redrawHandler = new Handler();
                    }
                    readerCallback.this$0.redrawTask = new DelayedReaderTask(readerCallback);
                    FBReader.getRedrawHandler(readerCallback.this$0).postDelayed(readerCallback.this$0.redrawTask, 1000L);
                }
                // Called whenever a callback is set, whether or not a redraw task was posted.
                readerCallback.this$0.onLoadingHidden();
            }
        }
        this.hideHandler.removeMessages(MSG_CLOSE);
    }

    /**
     * hide casts any non-null callback to FBReader.m, so callers must pass that type.
     */
    public interface ReaderCallback {
    }
}
