/*
 * Opens the subscription settings page through the container's "More" menu and checks its switches
 * against SubscribeMessageStore and SubscribeMsgService. openFromMenu opens the container for app
 * tt88 and stores one kept template choice. It then clicks menu item 3, builds the settings
 * activity from the queued intent and polls until isListAllowed holds. The tests flip the main
 * switch and the template row and read the outcome through the activity's static accessors. The
 * second test also clears the active network so that later switch presses move nothing.
 */
package com.tt.miniapp.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.view.AppbrandSwitch;
import com.tt.miniapphost.MiniAppContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import app.bridge.SubscribeMessageStore;

/** The subscription settings from the container's menu: the kept templates, the main switch, the offline veto. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionSettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<SubscriptionSettingsActivity> openFromMenu() {
        Intent intent = new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt88&start_page=pages/index");
        MiniAppContainerActivity page = Robolectric.buildActivity(MiniAppContainerActivity.class, intent).setup().get();
        // "Keep my choice" was answered for one template earlier.
        new SubscribeMessageStore().saveTemplateSubscription("tmpl_rain", true, "Rain alerts");
        findButton((ViewGroup) page.findViewById(android.R.id.content), "More").performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Item id 3 is the subscription settings entry, as the assert on the started class
        // confirms.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(3));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SubscriptionSettingsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<SubscriptionSettingsActivity> controller = Robolectric.buildActivity(SubscriptionSettingsActivity.class, started).setup();
        // Polls at most 500 rounds of a 20 ms sleep plus idling, about 10 seconds. If the list is
        // never allowed, the loop ends silently and the later asserts fail instead.
        for (int i = 0; i < 500 && !SubscriptionSettingsActivity.isListAllowed(controller.get()); i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs whatever the last round posted before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void theKeptTemplatesShowWhileTheMainSwitchIsOnAndTheChoicesAreKeptOnLeaving() {
        ActivityController<SubscriptionSettingsActivity> controller = openFromMenu();
        SubscriptionSettingsActivity settings = controller.get();
        RecyclerView list = find(settings, RecyclerView.class);
        AppbrandSwitch main = find(settings, AppbrandSwitch.class);
        assertTrue(main.isChecked());
        assertEquals(View.VISIBLE, list.getVisibility());
        list.measure(0, 0);
        // A 480×800 layout makes the RecyclerView create its rows, so child 0 is the tmpl_rain
        // row.
        list.layout(0, 0, 480, 800);
        AppbrandSwitch row = (AppbrandSwitch) list.getChildAt(0);
        assertEquals("Rain alerts", row.getText().toString());
        assertTrue(row.isChecked());

        row.performClick();
        main.performClick();
        // Turning the main switch off hides the template list.
        assertEquals(View.GONE, list.getVisibility());
        settings.finish();
        // The choices are read only after pause, so they must be stored by the time the page
        // leaves the foreground.
        controller.pause();
        SubscribeMsgService service = SubscriptionSettingsActivity.getSettings(settings);
        assertFalse(service.isMainSwitchOn());
        assertFalse(service.isTemplateMsgSwitchOn("tmpl_rain"));
    }

    @Test
    public void aTemplateTurnedOffAndOnAgainIsNoChangeAndOfflineNoSwitchMoves() {
        SubscriptionSettingsActivity settings = openFromMenu().get();
        RecyclerView list = find(settings, RecyclerView.class);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        AppbrandSwitch row = (AppbrandSwitch) list.getChildAt(0);
        row.performClick();
        // One toggle records one pending change, and toggling back removes it, so off then on
        // counts as no change.
        assertEquals(1, SubscriptionSettingsActivity.getSubscriptionList(settings).size());
        row.performClick();
        assertTrue(SubscriptionSettingsActivity.getSubscriptionList(settings).isEmpty());

        // A null active network makes the device offline. The main switch and row are then
        // clicked, yet both must stay checked with nothing recorded.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppbrandSwitch main = find(settings, AppbrandSwitch.class);
        main.performClick();
        row.performClick();
        assertTrue(main.isChecked() && row.isChecked());
        assertTrue(SubscriptionSettingsActivity.isSubscribeEnabled(settings));
        assertTrue(SubscriptionSettingsActivity.getSubscriptionList(settings).isEmpty());
    }

    private static <T extends View> T find(SubscriptionSettingsActivity activity, Class<T> type) {
        // Searches only the direct children of the content's first child, and the first view of
        // the given type wins. It throws rather than returning null.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (type.isInstance(root.getChildAt(i))) {
                return type.cast(root.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Depth-first over the whole tree: returns the first Button whose text equals the given text,
     * or null when none does.
     */
    static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
