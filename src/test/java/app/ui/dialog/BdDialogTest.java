/*
 * Tests the two dialog types in the library. BdDialog.Builder.show() stores the builder in
 * REGISTRY under a key and starts the BdDialog activity with that key as an intent extra. The
 * activity takes the builder out once, shows its title and button bar, calls a button's listener
 * on click and finishes; with no builder for the key it finishes at once. DialogRegistry ignores
 * an empty key or a null builder. A BdAlertDialog button dismisses the dialog whether or not it
 * has a listener.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.baidu.android.ext.widget.dialog.BdAlertDialog;
import com.baidu.android.ext.widget.dialog.BdDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BdDialogTest {

    /** show() registers the builder under the intent's key; the activity takes it out once, and a click calls the listener and closes it. */
    @Test
    public void showStartsDialogActivityAndButtonClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        final List<View> clicked = new ArrayList<>();
        BdDialog.Builder builder = new BdDialog.Builder();
        builder.context = app;
        builder.title = "offline";
        builder.addButton(new BdDialog.ButtonItem("cancel", 0, null))
                .addButton(new BdDialog.ButtonItem("ok", 0, new BdDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(View view) {
                        clicked.add(view);
                    }
                })).show();
        // Runs what show() posted, so the start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        // The key written into the intent's extra is the same key the builder was registered
        // under.
        String key = intent.getStringExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER");
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // create() alone is enough; onCreate takes the builder out of the registry and builds the
        // views.
        Activity dialog = Robolectric.buildActivity(BdDialog.class, intent).create().get();
        // Null here proves onCreate already removed the builder, so a second activity started with
        // the same key would find nothing.
        assertNull("a builder is handed out only once", BdDialog.Builder.REGISTRY.removeBuilder(key));
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        // The test depends on this layout order: the title is the first child of the content view
        // and the button bar is its last.
        ViewGroup content = (ViewGroup) root.getChildAt(0);
        assertEquals("offline", ((TextView) content.getChildAt(0)).getText().toString());
        ViewGroup bar = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        // Index 1 is the "ok" button, the second one added. Index 0 is "cancel", which has a null
        // listener and would leave clicked empty.
        bar.getChildAt(1).performClick();
        assertEquals(1, clicked.size());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void dialogWithoutRegisteredBuilderFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BdDialog.class)
                .putExtra("BOX_ACTIVITY_DIALOG_FOR_BUILDER", "missing");
        // No builder is registered under "missing", so the activity finishes during create.
        assertTrue(Robolectric.buildActivity(BdDialog.class, intent).create().get().isFinishing());
    }

    @Test
    public void registryDropsEmptyKeysAndNullBuilders() {
        DialogRegistry registry = new DialogRegistry();
        registry.putBuilder("", new BdDialog.Builder());
        registry.putBuilder("k", null);
        // Both puts were ignored, so each key removes nothing and returns null.
        assertNull(registry.removeBuilder(""));
        assertNull(registry.removeBuilder("k"));
    }

    /** An alert button dismisses the dialog even without a listener. */
    @Test
    public void alertButtonDismissesWithOrWithoutListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<View> clicked = new ArrayList<>();
        BdAlertDialog dialog = new BdAlertDialog.Builder(activity).setTitle("t").setMessage("m")
                .addButton(new BdAlertDialog.ButtonItem("later", null))
                .addButton(new BdAlertDialog.ButtonItem("download", new BdAlertDialog.OnAlertButtonClickListener() {
                    @Override
                    public void onButtonClick(View view) {
                        clicked.add(view);
                    }
                })).build();
        dialog.show();
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The content's children are title, message and button bar, so index 2 is the bar; the
        // buttons sit in the order they were added.
        ViewGroup bar = (ViewGroup) content.getChildAt(2);
        bar.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        // The "later" button dismissed the dialog with a null listener, and the listener list
        // stays empty.
        assertTrue(clicked.isEmpty());
        // The same dialog is shown again and reuses its views, so the bar found earlier is still
        // the one displayed.
        dialog.show();
        bar.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, clicked.size());
    }
}
