/*
 * Helpers for Robolectric UI tests that look at a laid-out window the way a user would. save
 * renders the root view into a PNG, and dump prints the shown view tree with one indented line per
 * view. faults walks the same tree and reports controls a user could not use. It uses place for
 * screen rectangles, readable for text contrast, and target with within to check that a touch at a
 * control's centre lands on that control. tap sends such a touch and then drains the main looper.
 */
package com.lib.common.base;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A user's view of a window under Robolectric's native graphics: its picture, its views' places,
 * the controls that a user can't see or reach, and a touch at a control's centre.
 */
public final class Screens {

    private Screens() {
    }

    /** Draws the window into target/screens/NAME.png. */
    public static void save(View root, String name) throws Exception {
        // A view that is not yet laid out has width or height 0, and Bitmap.createBitmap throws on
        // a zero size, so each side is at least 1 px and such a window saves as a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** One line a shown view: class, id, place on the screen, size and text. */
    public static String dump(View root) {
        StringBuilder out = new StringBuilder();
        dump(root, "", out);
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // A line reads like TextView tv_title @0,96 720x48 clickable "Hello": the simple class
        // name, the id from name(), the screen position from getLocationOnScreen, then the
        // laid-out size.
        out.append(indent).append(view.getClass().getSimpleName()).append(' ').append(name(view))
                .append(" @").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight());
        if (view.isClickable()) {
            out.append(" clickable");
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    /**
     * Gives the resource entry name of the id, "-" when the view has none, or the id in hex when
     * the lookup throws, as it does for an id made at run time with no resource entry.
     */
    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return "-";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return Integer.toHexString(view.getId());
        }
    }

    /**
     * The shown controls (clickable views and texts with an id) that are 0 px, lie off the screen
     * outside any scrolling list, whose text has the colour of its ground, or that a touch at their
     * centre doesn't reach.
     */
    public static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        faults(root, root, false, faults);
        return faults;
    }

    private static void faults(View root, View view, boolean scrolled, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // && binds tighter than ||, so a control needs an id and must be either clickable or a
        // TextView holding at least one character; views without an id and empty labels are never
        // checked.
        boolean control = view.getId() != View.NO_ID && (view.isClickable() || view instanceof TextView && ((TextView) view).length() > 0);
        if (control) {
            Rect place = place(view);
            // The checks form one else-if chain, so each control gets at most one report: the
            // first that applies of zero size, off screen, contrast, then touch.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name(view) + " is " + view.getWidth() + "x" + view.getHeight());
            } else if (!scrolled && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(place)) {
                faults.add(name(view) + " lies off the screen at " + place.toShortString());
            } else if (view instanceof TextView && ((TextView) view).length() > 0 && !readable((TextView) view)) {
                faults.add(name(view) + " has the colour of its ground");
            } else if (view.isClickable() && place.intersect(0, 0, root.getWidth(), root.getHeight())) {
                View hit = target(root, place.centerX(), place.centerY());
                // The hit counts when it is the control or one of its descendants, such as a
                // clickable child inside a clickable row; a null hit means nothing at that point
                // is clickable.
                if (hit == null || !within(hit, view)) {
                    faults.add(name(view) + " is covered by " + (hit == null ? "nothing that takes a touch" : hit.getClass().getSimpleName() + " " + name(hit)));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean scrolling = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof AbsListView || view instanceof RecyclerView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // only the page a pager shows
                if (view instanceof ViewPager && child.getLeft() != view.getScrollX()) {
                    continue;
                }
                faults(root, child, scrolling, faults);
            }
        }
    }

    /** Whether the text's colour stands apart from the nearest plain colour behind it (contrast 1.5 or more). */
    private static boolean readable(TextView text) {
        for (Object v = text; v instanceof View; v = ((View) v).getParent()) {
            Drawable ground = ((View) v).getBackground();
            if (ground == null) {
                continue;
            }
            ground = ground.getCurrent();
            Integer colour = null;
            if (ground instanceof ColorDrawable) {
                colour = ((ColorDrawable) ground).getColor();
            } else if (ground instanceof GradientDrawable && ((GradientDrawable) ground).getColor() != null) {
                colour = ((GradientDrawable) ground).getColor().getDefaultColor();
            }
            // Only an opaque plain colour decides the result. A translucent one lets the walk go
            // on to the parent's background, and a background that is neither kind of drawable,
            // such as an image, counts as readable.
            if (colour != null && Color.alpha(colour) == 255) {
                // This is the relative-luminance contrast ratio (lighter + 0.05) / (darker +
                // 0.05), which runs from 1 to 21: black on white gives 1.05 / 0.05 = 21, while
                // white on white gives 1.0 and fails.
                double a = Color.luminance(text.getCurrentTextColor()) + 0.05;
                double b = Color.luminance(colour) + 0.05;
                return Math.max(a, b) / Math.min(a, b) >= 1.5;
            } else if (colour == null) {
                return true;
            }
        }
        return true;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean within(View view, View ancestor) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    /** The view that a touch at x, y on the screen goes to: the topmost shown clickable one there. */
    public static View target(View root, int x, int y) {
        if (root.getVisibility() != View.VISIBLE || !place(root).contains(x, y)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            // Children are tried from last to first because later children are drawn over earlier
            // ones. A group that doesn't contain the point has already returned null, so its
            // children are never searched.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = target(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return root.isClickable() || root.isLongClickable() ? root : null;
    }

    /**
     * A finger down and up at the centre of the view, sent to its window, then the main looper run.
     * A user's taps come more than half a second apart.
     */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(600);
        Rect place = place(view);
        View root = view.getRootView();
        int[] rootAt = new int[2];
        root.getLocationOnScreen(rootAt);
        // dispatchTouchEvent on the root takes coordinates in the root's own space, so the screen
        // centre is shifted by the root's position: a centre at 200,500 under a root at 0,48 is
        // sent as 200,452.
        float x = place.exactCenterX() - rootAt[0];
        float y = place.exactCenterY() - rootAt[1];
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // idleFor advances the main looper's clock by 100 ms and runs what became due, so the down
        // and the up (timed now + 100) are 100 ms apart on that clock.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // View normally handles ACTION_UP by posting its click to the main thread, so the click
        // listener runs in this last idle.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
