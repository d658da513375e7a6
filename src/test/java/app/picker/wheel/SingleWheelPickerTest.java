/*
 * Shows the single-wheel picker in two ways. One goes through MiniAppHostFacade.showPicker, with
 * its buttons found in the latest dialog's views by their text. The other uses a SingleWheelPicker
 * directly and moves it with synthetic touches. Callbacks record into answers as strings, so each
 * test compares the exact sequence and order of the answers. findText searches the dialog's view
 * tree for the confirm and cancel buttons.
 */
package app.picker.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.tt.miniapp.component.nativeview.picker.wheel.WheelView;

import app.bridge.UiDelegate;
import app.host.bridge.MiniAppHostFacade;
import app.miniapp.host.ComponentRegistry;

/** The wheel picker a program's picker call shows through the host facade's default UI. */
@RunWith(RobolectricTestRunner.class)
public class SingleWheelPickerTest {

    private final List<String> answers = new ArrayList<>();

    private ViewGroup showFacadePicker(Activity activity, int selected) {
        // Re-initialises the facade with a fresh ComponentRegistry before each show, reusing the
        // facade's own application context.
        MiniAppHostFacade.getInstance().init(MiniAppHostFacade.getInstance().appContext, new ComponentRegistry());
        MiniAppHostFacade.getInstance().showPicker(activity, "Size", selected, Arrays.asList("S", "M", "L"),
                new UiDelegate.ValueCallback2<String>() {
                    @Override
                    public void onValue(int state, String value) {
                        answers.add(state + ":" + value);
                    }

                    @Override
                    public void onCancel() {
                        answers.add("cancel");
                    }

                    @Override
                    public void onDone() {
                        answers.add("done");
                    }
                });
        // Idling the main looper lets the dialog be shown before its decor view is fetched.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theFacadesPickerAnswersOnConfirmAndOnCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        findText(showFacadePicker(activity, 1), "确定").performClick();
        // Confirming with item 1 selected answers "1:M" and then "done", in that order.
        assertEquals(Arrays.asList("1:M", "done"), answers);

        answers.clear();
        findText(showFacadePicker(activity, 0), "取消").performClick();
        // Cancel answers only "cancel", with no "done", and dismisses the dialog.
        assertEquals(Arrays.asList("cancel"), answers);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void draggingTheWheelByAnItemConfirmsTheNextOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SingleWheelPicker<String> picker = new SingleWheelPicker<>(activity, Arrays.asList("S", "M", "L"));
        picker.setConfirmListener((index, item) -> answers.add(index + ":" + item));
        picker.show();
        WheelView wheel = picker.wheel;
        // One item's height on screen: the text size scaled to pixels, times the line spacing
        // multiplier.
        float itemHeight = picker.textSize2 * activity.getResources().getDisplayMetrics().scaledDensity * picker.lineSpaceMultiplier;

        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 300, 0));
        // Dragging up by 1.2 item heights moves the wheel past one item; after release it must
        // rest on index 1.
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 10, 300 - itemHeight * 1.2f, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 10, 300 - itemHeight * 1.2f, 0));
        // Clicking the message view confirms the wheel's current item.
        picker.messageView.performClick();

        assertEquals(1, wheel.getSelectedIndex());
        assertEquals(Arrays.asList("1:M"), answers);
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string. It returns
     * null if none matches, which would make the caller's click throw.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
