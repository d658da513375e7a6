/*
 * Handles the three outcomes of the add-to-desktop shortcut dialog. Cancel reports the "back"
 * option, and dismiss logs and sends the "mp_add_desktop_icon_pop_up" event. Confirm reports
 * "go_configuration", opens the shortcut settings page for the stored activity and then sets
 * ShortcutService's open-settings-page flag to true.
 */
package app.bridge;

import android.app.Activity;

import com.tt.miniapp.shortcut.ShortcutService;
import com.tt.miniapphost.AppBrandLogger;

import app.activity.proxy.AppBrandApplication;
import app.activity.proxy.shortcut.ShortcutSettings;
import shortcutdialog.ShortcutDialog;
import app.core.base.runtime.feature.permission.AppBrandUtils;

public class ShortcutPromptCallback implements ShortcutDialog.ShortcutDialogCallback {

    public final Activity activity;

    public final ShortcutHelper shortcutHelper;

    @Override
    public void cancel() {
        AppBrandUtils.reportDesktopIconSelectOption("back");
    }

    @Override
    public void onConfirm() {
        AppBrandUtils.reportDesktopIconSelectOption("go_configuration");
        ShortcutSettings.openSettingPage(this.activity);
        ShortcutService shortcutService = AppBrandApplication.getInstance().getService(ShortcutService.class);
        shortcutService.setOpenSettingPage(true);
    }

    @Override
    public void onDismiss() {
        AppBrandLogger.d("ShortcutEventReporter", "mp_add_desktop_icon_pop_up");
        new EventBuilder("mp_add_desktop_icon_pop_up").send();
    }

    public ShortcutPromptCallback(ShortcutHelper shortcutHelper, Activity activity) {
        this.shortcutHelper = shortcutHelper;
        this.activity = activity;
    }
}
