/*
 * Shows ShortcutDialog on a plain activity with ShortcutTextBinder inputs made from BookDirectory
 * pieces, and records each callback in order in calls. The tests check the title and content
 * texts, and that confirm and cancel each report dismiss first. They check that show returns null
 * for an empty title and content or a null binder. A missing title or content must hide only that
 * view.
 */
package shortcutdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tt.miniapp.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortcutDialogTest {

    /**
     * A fresh list for each test instance; the asserts compare the whole list, so both the order
     * and the count of callbacks matter.
     */
    private final List<String> calls = new ArrayList<>();

    private final ShortcutDialog.ShortcutDialogCallback callback = new ShortcutDialog.ShortcutDialogCallback() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onDismiss() {
            calls.add("dismiss");
        }

        @Override
        public void cancel() {
            calls.add("cancel");
        }
    };

    @Test
    public void addToDesktopDialogShowsItsTextsAndClosesOnConfirm() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The first ButtonInfo becomes the title and the TextBlock the content, as the two text
        // asserts below check.
        ShortcutTextBinder binder = new ShortcutTextBinder(new ButtonInfo(piece("Add to desktop")),
                new TextBlock(Collections.singletonList(piece("Open it from your home screen")), true, Gravity.CENTER),
                activity, new ButtonInfo(piece("Add")), new ButtonInfo(piece("Cancel")));
        Dialog dialog = ShortcutDialog.show(binder, callback);

        assertTrue(dialog.isShowing());
        assertEquals("Add to desktop", ((TextView) dialog.findViewById(R.id.microapp_m_tv_title)).getText().toString());
        assertEquals("Open it from your home screen",
                ((TextView) dialog.findViewById(R.id.microapp_m_tv_content)).getText().toString());
        dialog.findViewById(R.id.microapp_m_tv_confirm).performClick();
        // Advances the main looper by one second of virtual time so that work posted, or delayed,
        // by the click runs before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirm reports dismiss before confirm, and both reach the callback.
        assertEquals(List.of("dismiss", "confirm"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelIsReportedAndEmptyDialogIsNotShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A TextBlock with null pieces still shows, because the title is there.
        Dialog dialog = ShortcutDialog.show(new ShortcutTextBinder(new ButtonInfo(piece("Add to desktop")),
                new TextBlock(null, true, Gravity.CENTER), activity, new ButtonInfo(piece("Add")),
                new ButtonInfo(piece("Cancel"))), callback);
        dialog.findViewById(R.id.microapp_m_tv_cancel).performClick();
        assertEquals(List.of("dismiss", "cancel"), calls);

        // An empty title together with an empty piece list gives null and shows nothing; the
        // callback may be null in that case.
        assertNull(ShortcutDialog.show(new ShortcutTextBinder(new ButtonInfo(piece("")),
                new TextBlock(Collections.<BookDirectory>emptyList(), true, Gravity.CENTER), activity,
                new ButtonInfo(piece("Add")), new ButtonInfo(piece("Cancel"))), null));
        // A null binder also gives null rather than a dialog.
        assertNull(ShortcutDialog.show(null, callback));
    }

    @Test
    public void dialogWithoutTitleOrWithoutContentStillShows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog contentOnly = ShortcutDialog.show(new ShortcutTextBinder(null,
                new TextBlock(Collections.singletonList(piece("Open it from your home screen")), true, Gravity.CENTER),
                activity, new ButtonInfo(piece("Add")), new ButtonInfo(piece("Cancel"))), callback);
        assertTrue(contentOnly.isShowing());
        // With no title the dialog still shows; only the title view is GONE.
        assertEquals(View.GONE, contentOnly.findViewById(R.id.microapp_m_tv_title).getVisibility());

        Dialog titleOnly = ShortcutDialog.show(new ShortcutTextBinder(new ButtonInfo(piece("Add to desktop")), null,
                activity, new ButtonInfo(piece("Add")), new ButtonInfo(piece("Cancel"))), callback);
        assertTrue(titleOnly.isShowing());
        // With no content block the dialog still shows; only the content view is GONE.
        assertEquals(View.GONE, titleOnly.findViewById(R.id.microapp_m_tv_content).getVisibility());
    }

    /**
     * Every piece uses size 16f, black, a normal typeface and null for the last argument, so only
     * the text differs between them.
     */
    private static BookDirectory piece(String text) {
        return new BookDirectory(text, 16f, Color.BLACK, Typeface.NORMAL, null);
    }
}
