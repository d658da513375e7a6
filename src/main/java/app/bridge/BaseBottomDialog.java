/*
 * Bottom-anchored dialog base that owns a transparent, untitled Dialog whose window holds a
 * FrameLayout sized to the screen width and 280 dp. show() builds the layout on first display: a
 * vertical root with a title bar, an optional divider, and a content view that fills the rest. The
 * title bar has cancel text on the left, a body view in the centre and confirm text on the right.
 * Building reads BaseDialog2 fields, so only that subclass can show. Back presses and outside
 * touches dismiss the dialog.
 */
package app.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.host.core.util.DisplayUtil;
import com.tt.miniapphost.R;

public abstract class BaseBottomDialog<V extends View> implements DialogInterface.OnKeyListener, DialogInterface.OnDismissListener {

    /**
     * Display width in pixels, read once at construction and used as the container width.
     */
    public int screenWidth;
    /**
     * 280 dp converted for the current density, e.g. 840 px at density 3.
     */
    public int dialogHeight;
    public Activity activity;
    public Dialog dialog;
    public FrameLayout container;
    /**
     * Set after a full layout build so later show() calls can skip rebuilding.
     */
    public boolean shown = false;

    public BaseBottomDialog(Activity owner) {
        this.activity = owner;
        this.screenWidth = owner.getResources().getDisplayMetrics().widthPixels;
        this.dialogHeight = (int) DisplayUtil.dipToPx(owner, 280);
        initDialog();
    }

    /**
     * Runs from the constructor, so activity, screenWidth and dialogHeight must already be set;
     * requestFeature comes before setContentView, as Window requires.
     */
    private void initDialog() {
        container = new FrameLayout(activity);
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setFocusable(true);
        container.setFocusableInTouchMode(true);

        dialog = new Dialog(activity, R.style.microapp_i_titlemenudialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(container);
        }

        int w = screenWidth;
        int h = dialogHeight;
        // A zero height falls back to WRAP_CONTENT, so 1080 x 0 becomes 1080 x WRAP_CONTENT; with
        // both zero the width stays 0.
        if (w == 0 && h == 0) {
            h = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else if (w == 0) {
            w = screenWidth;
        } else if (h == 0) {
            h = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // The container got params at creation, so normally the else branch runs and overwrites
        // width and height in place.
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(w, h);
        } else {
            lp.width = w;
            lp.height = h;
        }
        container.setLayoutParams(lp);
    }

    public Context getContext() {
        return dialog.getContext();
    }

    public final void show() {
        // Reuses the existing layout only if it was built before and the activity is not
        // finishing; otherwise the full layout below is built again.
        if (shown && !activity.isFinishing()) {
            dialog.show();
            return;
        }
        // The layout reads BaseDialog2 fields, so this must be a BaseDialog2. Any
        // other subclass fails with ClassCastException here.
        BaseDialog2 actionDialog = (BaseDialog2) this;
        // Create root layout
        LinearLayout actionbar = new LinearLayout(actionDialog.activity);
        actionbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        actionbar.setBackgroundColor(actionDialog.maxLines);
        actionbar.setOrientation(LinearLayout.VERTICAL);
        actionbar.setGravity(Gravity.CENTER);
        actionbar.setPadding(0, 0, 0, 0);
        actionbar.setClipToPadding(false);

        // Create title layout
        RelativeLayout titlebar = new RelativeLayout(actionDialog.activity);
        // The title bar height is the height field taken as dp; padding below treats textSize the
        // same way.
        int height = (int) DisplayUtil.dipToPx(actionDialog.activity, actionDialog.height);
        titlebar.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        titlebar.setBackgroundColor(actionDialog.width);
        titlebar.setGravity(Gravity.CENTER_VERTICAL);

        // Create left button
        actionDialog.titleView = new TextView(actionDialog.activity);
        // The cancel text shows only when outsideCancelable is true; otherwise it is GONE and
        // takes no space.
        actionDialog.titleView.setVisibility(actionDialog.outsideCancelable ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams resere = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        resere.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        resere.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        actionDialog.titleView.setLayoutParams(resere);
        actionDialog.titleView.setBackgroundColor(Color.TRANSPARENT);
        actionDialog.titleView.setGravity(Gravity.CENTER);
        int padding = (int) DisplayUtil.dipToPx(actionDialog.activity, actionDialog.textSize);
        actionDialog.titleView.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(actionDialog.cancelText))
            actionDialog.titleView.setText(actionDialog.cancelText);
        actionDialog.titleView.setTextColor(DisplayUtil.mixColor(actionDialog.titleColor, actionDialog.messageColor));
        // A zero titleGravity keeps the default text size; nonzero values are applied as sp.
        if (actionDialog.titleGravity != 0)
            actionDialog.titleView.setTextSize(actionDialog.titleGravity);
        actionDialog.titleView.setOnClickListener(new CancelButtonClickListener(actionDialog));
        titlebar.addView(actionDialog.titleView);

        // A body view supplied by the subclass is used as is; only when none exists is a centred
        // hint TextView built and stored in bodyView.
        if (actionDialog.bodyView == null) {
            TextView body = new TextView(actionDialog.activity);
            RelativeLayout.LayoutParams relyout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relyout.leftMargin = relyout.rightMargin = (int) DisplayUtil.dipToPx(actionDialog.activity, actionDialog.textSize);
            relyout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            relyout.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            body.setLayoutParams(relyout);
            body.setGravity(Gravity.CENTER);
            if (!TextUtils.isEmpty(actionDialog.hintText))
                body.setText(actionDialog.hintText);
            body.setTextColor(actionDialog.confirmColor);
            if (actionDialog.paddingTop != 0)
                body.setTextSize(actionDialog.paddingTop);
            actionDialog.bodyView = body;
        }
        titlebar.addView(actionDialog.bodyView);


        actionDialog.messageView = new TextView(actionDialog.activity);
        resere = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        resere.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        resere.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        actionDialog.messageView.setLayoutParams(resere);
        actionDialog.messageView.setBackgroundColor(Color.TRANSPARENT);
        actionDialog.messageView.setGravity(Gravity.CENTER);
        // Reuses the left button's horizontal padding so both ends match.
        actionDialog.messageView.setPadding(padding, 0, padding, 0);
        if (!TextUtils.isEmpty(actionDialog.confirmText))
            actionDialog.messageView.setText(actionDialog.confirmText);
        actionDialog.messageView.setTextColor(DisplayUtil.mixColor(actionDialog.cancelColor, actionDialog.messageColor));
        if (actionDialog.messageGravity != 0)
            actionDialog.messageView.setTextSize(actionDialog.messageGravity);
        actionDialog.messageView.setOnClickListener(new ConfirmButtonClickListener(actionDialog));
        titlebar.addView(actionDialog.messageView);
        actionbar.addView(titlebar);

        // Divider line between the title bar and the content
        if (actionDialog.cancelable) {
            View line = new View(actionDialog.activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, actionDialog.lineCount);
            line.setLayoutParams(params);
            line.setBackgroundColor(actionDialog.backgroundColor);
            actionbar.addView(line);
        }

        // Create content view
        if (actionDialog.buttonBar == null)
            actionDialog.buttonBar = actionDialog.createContentView();
        int leftPadding = 0;
        int rightPadding = 0;
        // Zero or negative margins leave that padding at 0; marginTop 16 at density 2 gives 32 px
        // on left and right.
        if (actionDialog.marginTop > 0) {
            leftPadding = (int) DisplayUtil.dipToPx(actionDialog.activity, actionDialog.marginTop);
        }
        if (actionDialog.marginBottom > 0) {
            rightPadding = (int) DisplayUtil.dipToPx(actionDialog.activity, actionDialog.marginBottom);
        }
        // leftPadding is applied horizontally, rightPadding vertically
        actionDialog.buttonBar.setPadding(leftPadding, rightPadding, leftPadding, rightPadding);

        // A view can have only one parent, so a content view still attached from an earlier build
        // is detached before it is added again.
        ViewParent parent = actionDialog.buttonBar.getParent();
        if (parent != null) {
            ViewGroup container = (ViewGroup) parent;
            container.removeView(actionDialog.buttonBar);
        }

        // Height 0 with weight 1 gives the content all space left under the title bar and divider.
        actionbar.addView(actionDialog.buttonBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        // Clears any earlier root so repeated builds do not stack layouts.
        container.removeAllViews();
        container.addView(actionbar);

        shown = true;
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reached from the dialog's own dismiss callback and from the wrapper in
        // setOnDismissListener.
        this.dialog.dismiss();
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent keyEvent) {
        // Only the down event of the back key dismisses; returning false lets the key go on to
        // default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            this.dialog.dismiss();
        }
        return false;
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Replaces the listener set in initDialog with one that runs this class's onDismiss first
        // and then the given listener, which is called without a null check.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseBottomDialog.this.onDismiss(dialog);
                listener.onDismiss(dialog);
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
