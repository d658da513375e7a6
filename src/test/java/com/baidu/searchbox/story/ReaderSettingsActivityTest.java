/*
 * Walks the reader's menus from the main menu's bottom bar to the settings menu's more-settings
 * button, using ReaderSettingMenuTest's helpers to open the reader, tap its centre and let pending
 * work settle. The button starts the preferences action, and the resulting intent is built into
 * ReaderSettingsActivity. The auto switch option is first stored as false in the reader's Options
 * config. The screen therefore opens with that row unchecked and the night row disabled. One click
 * on the first list row then checks the switch, enables the night row and stores true.
 */
package com.baidu.searchbox.story;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.reader.menu.ReaderSettingMenu;
import app.reader.menu.ReaderSettingMenuTest;
import app.reader.menu2.ReaderMenuController;
import app.reader.text.config.option.BoolStyleProperty;

@RunWith(RobolectricTestRunner.class)
public class ReaderSettingsActivityTest {

    /** The settings menu's "more settings" runs the reader's preferences action: the settings screen
     * opens by its action, and turning on the switch by time of day stores it in the reader's config
     * and makes its time rows usable. */
    @Test
    public void moreSettingsOpensTheSettingsScreenWhichStoresTheReadersOptions() throws Exception {
        FBReader reader = ReaderSettingMenuTest.openReader();
        ReaderMenuController menus = reader.widget.getMenuController();
        // Writing false first stops a value stored by an earlier test from deciding the screen's
        // starting state.
        new BoolStyleProperty("Options", ReaderSettingsActivity.KEY_AUTO_SWITCH, false).setValue(false);
        // Tapping the centre of the page opens the main menu whose bottom bar is clicked next.
        ReaderSettingMenuTest.tapMiddle(reader);
        ((MainMenuView) menus.mainMenu).bottomBar.getChildAt(3).performClick();
        ReaderSettingMenuTest.settle();
        // The bottom bar's fourth button (index 3) opens the menu held at index 2 of the
        // controller's list.
        ReaderSettingMenu settings = (ReaderSettingMenu) menus.menus.get(2);
        settings.footerLayout.findViewById(R.id.more_setting_btn_bg).performClick();
        ReaderSettingMenuTest.settle();
        // Pressing more settings closes the settings menu before the new screen starts.
        assertFalse(settings.isShowing());

        Intent started = shadowOf(reader).getNextStartedActivity();
        assertEquals("com.baidu.searchbox.reader.action.SHOW_PREFERENCE", started.getAction());
        ReaderSettingsActivity screen = Robolectric.buildActivity(ReaderSettingsActivity.class, started).setup().get();
        assertFalse(screen.autoSwitchRow.isChecked());
        assertFalse(screen.nightRow.isEnabled());
        ListView list = screen.getListView();
        // getView builds the row view that performItemClick expects; position 0 is the auto switch
        // row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertTrue(screen.autoSwitchRow.isChecked());
        assertTrue(screen.nightRow.isEnabled());
        // A fresh property with the same group and key reads back true, showing the click stored
        // the value in the config and did not just check the row.
        assertTrue(new BoolStyleProperty("Options", ReaderSettingsActivity.KEY_AUTO_SWITCH, false).getValue());
    }
}
