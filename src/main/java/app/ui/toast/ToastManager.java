/*
 * Builds a toast inside an activity's own view tree and tracks the one toast on screen through
 * static state shared by all activities. showToast inflates a layout, fills the icon, text and
 * optional jump button, picks a position, posts a ToastAddTask on the anchor and schedules
 * ToastDismissTask on the shared handler. The add task records the new view in currentToastRef;
 * clearCurrentToast later posts a ToastExitTask for it, and cancelToast does the same after
 * dropping the pending timed dismissal.
 */
package app.ui.toast;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shell.common.kit.app.AppGlobals;
import core.widget.toast.ClickableToast;
import core.widget.toast.ToastPosition;

import com.baidu.android.ext.widget.toast.util.ReplaceViewHelper;
import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

import reader.novel.sdk.theme.night.NightModeHelper;
import app.ui.base.util.display.DensityUtils;
import app.common.util.CursorCloser;

public abstract class ToastManager {

    /**
     * One shared dismissal runnable created on first show; reusing the same instance lets
     * removeCallbacks cancel the earlier timer before a new one is scheduled.
     */
    public static Runnable dismissTask;
    /**
     * Weak reference to the toast view last added by ToastAddTask; null until the first toast is
     * added.
     */
    public static WeakReference<View> currentToastRef;
    /**
     * Passed as the anchor to ToastExitTask; ToastRemoveTask resets it to null after removing that
     * view.
     */
    public static View currentView;

    /**
     * Shows nothing when activity is null, when no anchor view is found or when text is empty;
     * duration is in seconds.
     */
    public static void showToast(Activity activity, Uri uri, Drawable drawable, View cusView, CharSequence text, ToastColors textColors, CharSequence jumpText, ToastColors jumpTextColors, int duration, ToastPosition position, boolean isFullScreen, ClickableToast.ToastCallback callback) {
        if (activity == null) {
            return;
        }
        Resources resources = AppGlobals.application.getResources();
        View anchorView = null;
        // Full-screen toasts attach to the window's decor view, others to the content frame inside
        // it.
        if (isFullScreen) {
            if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                anchorView = activity.getWindow().getDecorView();
            }
        } else if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            anchorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        if (anchorView == null) {
            return;
        }
        LinearLayout ll = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.toast_template_a_d20, null);
        ll.setBackground(resources.getDrawable(R.drawable.toast_bg_d20));
        ImageView smartImageView = (SmartImageView) ll.findViewById(R.id.left_icon_fresco);
        TextView contentTV = (TextView) ll.findViewById(R.id.left_toast_info_view);
        LinearLayout rightToastClickArea = (LinearLayout) ll.findViewById(R.id.right_toast_click_area);
        TextView rightTV = (TextView) ll.findViewById(R.id.right_toast_jump_text);
        View rightToastVerticalLine = ll.findViewById(R.id.right_toast_vertical_line);
        // Everything below, including the dismiss timer, runs only for non-empty text.
        if (!TextUtils.isEmpty(text)) {
            if (textColors != null) {
                int textColor;
                // Night mode picks darkTextColor, otherwise lightTextColor; a null colour pair
                // keeps the layout's own colour.
                if (NightModeHelper.isNightMode()) {
                    textColor = textColors.darkTextColor;
                } else {
                    textColor = textColors.lightTextColor;
                }
                contentTV.setTextColor(textColor);
            }
            // Text-only toast: no icon or jump area, up to two lines, width capped at
            // DensityUtils.dp(activity, 200).
            if (uri == null && drawable == null && cusView == null && TextUtils.isEmpty(jumpText)) {
                smartImageView.setVisibility(View.GONE);
                rightToastClickArea.setVisibility(View.GONE);
                contentTV.setMaxLines(2);
                contentTV.setText(text);
                contentTV.setMaxWidth(DensityUtils.dp(activity, 200.0F));
            } else {
                float leftMargin;
                boolean leftIconIsEmpty;
                // Icon precedence: a custom view replaces the image view, else the drawable, else
                // the uri; with none of them the icon is hidden.
                if (cusView != null) {
                    leftIconIsEmpty = false;
                    smartImageView.setVisibility(View.VISIBLE);
                    new ReplaceViewHelper(activity).replace(smartImageView, cusView);
                } else if (uri == null && drawable == null) {
                    leftIconIsEmpty = true;
                    smartImageView.setVisibility(View.GONE);
                } else {
                    leftIconIsEmpty = false;
                    smartImageView.setVisibility(View.VISIBLE);
                    if (drawable != null) {
                        SystemPropertyHelper.applyCoverFilter(drawable);
                        smartImageView.setImageDrawable(drawable);
                    } else {
                        smartImageView.setImageURI(uri);
                    }
                }
                // With an icon or jump text the message is kept to one line.
                contentTV.setSingleLine();
                contentTV.setText(text);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
                // Left margin is 14 without an icon and 5 beside one; top, right and bottom stay
                // 9, 14 and 10, each passed through DensityUtils.dp.
                if (leftIconIsEmpty) {
                    leftMargin = 14.0F;
                } else {
                    leftMargin = 5.0F;
                }
                layoutParams2.setMargins(DensityUtils.dp(activity, leftMargin), DensityUtils.dp(activity, 9.0F), DensityUtils.dp(activity, 14.0F), DensityUtils.dp(activity, 10.0F));
                contentTV.setLayoutParams(layoutParams2);
                if (TextUtils.isEmpty(jumpText)) {
                    rightToastClickArea.setVisibility(View.GONE);
                } else {
                    ((ImageView) ll.findViewById(R.id.right_jump_img)).setImageDrawable(resources.getDrawable(R.drawable.toast_right_jump_d20));
                    // A jump button forces the bottom position whatever position was passed in.
                    position = ToastPosition.BOTTOM;
                    rightToastClickArea.setVisibility(View.VISIBLE);
                    rightTV.setText(jumpText);
                    if (jumpTextColors != null) {
                        int jumpTextColor;
                        if (NightModeHelper.isNightMode()) {
                            jumpTextColor = jumpTextColors.darkTextColor;
                        } else {
                            jumpTextColor = jumpTextColors.lightTextColor;
                        }
                        rightTV.setTextColor(jumpTextColor);
                    }
                    rightToastVerticalLine.setBackground(resources.getDrawable(R.color.GC36));
                    // Tapping the jump area runs the callback and then dismisses the current
                    // toast; the touch listener dims the area while pressed.
                    rightToastClickArea.setOnClickListener(new ToastCloseListener(callback));
                    rightToastClickArea.setOnTouchListener(new ToastTouchAlphaListener());
                }
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
            // Bottom toasts sit horizontally centred above a margin from resources; every other
            // position is centred in the anchor.
            if (ToastPosition.BOTTOM == position) {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                layoutParams.bottomMargin = (int) resources.getDimension(R.dimen.clickable_toast_view_margin_bottom);
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            Animation animation = AnimationUtils.loadAnimation(anchorView.getContext(), R.anim.toast_enter);
            Context context = anchorView.getContext();
            // Detaches the layout if it already has a parent, since addView rejects a view that
            // has one.
            if (ll.getParent() instanceof ViewGroup) {
                ((ViewGroup) ll.getParent()).removeView(ll);
            }
            // Clickable so taps on the toast are consumed rather than reaching views beneath it.
            ll.setClickable(true);
            if (anchorView instanceof ViewGroup) {
                // Adding is posted to the anchor's queue, and the task removes the previous toast
                // first; an anchor that is not a ViewGroup gets no toast and no timer.
                anchorView.post(new ToastAddTask(anchorView, context, ll, layoutParams, animation));
                if (dismissTask == null) {
                    dismissTask = new ToastDismissTask();
                }
                // Dropping the pending dismissal before re-posting restarts the timer: with
                // duration 3 the dismissal runs 3000 ms after this call, not when the old timer
                // would have fired.
                CursorCloser.getHandler().removeCallbacks(dismissTask);
                CursorCloser.getHandler().postDelayed(dismissTask, duration * 1000);
            }
        }
    }

    /**
     * Stops the scheduled dismissal and starts the exit of the current toast at once.
     */
    public static synchronized void cancelToast() {
        CursorCloser.getHandler().removeCallbacks(dismissTask);
        clearCurrentToast();
    }

    /**
     * Does nothing when no toast was added yet or its view has been collected; otherwise posts the
     * exit on that view's own queue.
     */
    public static synchronized void clearCurrentToast() {
        WeakReference<View> weakReference = currentToastRef;
        if (weakReference != null) {
            View view = weakReference.get();
            if (view != null) {
                view.post(new ToastExitTask(view, currentView));
            }
        }
    }
}
