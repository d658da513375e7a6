/*
 * Abstract base for bottom dialogs that keeps the shared appearance settings for the title,
 * message and buttons as public mutable fields, along with cancel behaviour. Subclasses build the
 * body in createContentView and set it up in initView.
 */
package app.bridge;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tt.miniapp.R;

/**
 * The type parameter V only shapes what createContentView returns; the superclass is always
 * parameterised with View.
 */
public abstract class BaseDialog2<V extends View> extends BaseBottomDialog<View> {
    public View bodyView;
    public TextView messageView;
    public boolean cancelable = true;
    public View buttonBar;
    public int backgroundColor = -1513240;
    public int lineCount = 1;
    public int width = -1;
    public int height = 40;
    public int textSize = 15;
    public int marginTop = 0;
    public int marginBottom = 0;
    public boolean outsideCancelable = true;
    public TextView titleView;
    /**
     * These empty defaults are replaced in the constructor by localized strings.
     */
    public CharSequence cancelText = "";
    public CharSequence confirmText = "";
    public CharSequence hintText = "";
    public int titleColor = -13987625;
    public int cancelColor = -13987625;
    public int confirmColor = -13987625;
    public int messageColor = -13987625;
    public int titleGravity = 17;
    public int messageGravity = 17;
    public int paddingTop = 0;
    public int maxLines = -1;
    public DialogCancelListener cancelListener;

    @NonNull
    public abstract V createContentView();

    public abstract void initView();

    public BaseDialog2(Activity activity) {
        super(activity);
        // Reads string resources from the activity, so the activity must not be null.
        this.cancelText = activity.getString(R.string.microapp_m_permission_cancel);
        this.confirmText = activity.getString(R.string.microapp_m_determine);
    }

    public void setCancelListener(DialogCancelListener listener) {
        this.cancelListener = listener;
    }

    public void performCancel() {
        // Cancelling does nothing when no listener has been set.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel();
        }
    }

    public interface DialogCancelListener {
        void onCancel();
    }
}
