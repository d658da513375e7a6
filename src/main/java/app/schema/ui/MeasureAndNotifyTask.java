/*
 * A Runnable that measures a given view, bounded by the activity's decor view size, and then wakes
 * every thread waiting on the activity's lock object.
 */
package app.schema.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.tt.miniapp.activity.OpenSchemaMiddleActivity;

/**
 * 测量视图并通知等待线程的任务
 */
public class MeasureAndNotifyTask implements Runnable {
    public final OpenSchemaMiddleActivity activity;
    public final View view;
    
    public MeasureAndNotifyTask(OpenSchemaMiddleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    
    @Override
    public void run() {
        FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
        // AT_MOST lets the view pick its own size while staying no larger than the decor view's
        // measured width and height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
            root.getMeasuredWidth(), View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(
            root.getMeasuredHeight(), View.MeasureSpec.AT_MOST);
        
        view.measure(widthSpec, heightSpec);
        
        // 通知等待的线程
        synchronized (OpenSchemaMiddleActivity.getLock(activity)) {
            OpenSchemaMiddleActivity.getLock(activity).notifyAll();
        }
    }
}
