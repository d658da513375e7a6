package app.host.core.util;

import android.content.res.ColorStateList;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lib.common.base.BaseApplication;

import java.util.Locale;

/**
 * Display helpers of the mini-program host: dp and px, screen size, the app's strings, view
 * visibility and detaching, layout direction and the title bar's room for the status bar.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    /** A string of the app's resources. */
    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float dipToPx(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float convertDpToPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /** Pixels to dp, rounded to the nearest. */
    public static int pxToDip(Context context, float px) {
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's height, system bars included. */
    public static int getRealScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /** Sets the visibility when it differs; a null view is skipped. */
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    public static void detachView(View view) {
        removeFromParent(view);
    }

    /** Lays the view out right to left when the locale reads that way. */
    public static void applyLayoutDirection(View view) {
        if (view != null) {
            view.setLayoutDirection(isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        }
    }

    public static String getLayoutInfo() {
        return "layout direction RTL: " + isRtl();
    }

    /** A new page slides in from the side the reading direction starts on. */
    public static int getEnterAnim() {
        return isRtl() ? com.tt.miniapphost.R.anim.slide_in_from_left : com.tt.miniapphost.R.anim.slide_in_from_right;
    }

    /** Whether the event's screen point falls inside the view's bounds on screen. */
    public static boolean isTouchInside(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect bounds = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return bounds.contains((int) event.getRawX(), (int) event.getRawY());
    }

    /** Immersive pages draw under the status bar, so the title bar moves down by its height. */
    public static void applyImmersiveLayout(Context context, View titleBar) {
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), getStatusBarHeight(context), titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    public static void applyNormalLayout(Context context, View titleBar) {
        if (titleBar != null) {
            titleBar.setPadding(titleBar.getPaddingLeft(), 0, titleBar.getPaddingRight(), titleBar.getPaddingBottom());
        }
    }

    private static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static void refreshLayout(View view) {
        if (view != null) {
            view.requestLayout();
        }
    }

    /** A keyboard is up when it takes any height. */
    public static boolean isKeyboardShown(int keyboardHeight) {
        return keyboardHeight > 0;
    }

    public static void setOrientation(Activity activity, int orientation) {
        if (activity != null && activity.getRequestedOrientation() != orientation) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /** A text colour that turns to pressedColor while pressed. */
    public static ColorStateList mixColor(int color, int pressedColor) {
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressedColor, color});
    }
}
