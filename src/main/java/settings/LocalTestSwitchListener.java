/*
 * Stores the local-test bundle update switch under "base_local_test_bundle_update_switch" in the
 * "appbrand_file" preferences on every change. When the switch is turned off, it also deletes the
 * local test directory as a scheduled task. If that delete completes without error, it shows the
 * local-test restart tip as a long toast.
 */
package settings;

import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.bridge.Action;
import app.bridge.ArchiveUtils;
import app.bridge.ResultCallback4;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.host.core.storage.ReaderController;

import com.tt.miniapp.R;
import com.tt.miniapp.settings.ProjectSettingsActivity;
import com.tt.miniapphost.AppbrandContext;

import app.core.base.runtime.feature.permission.AppBrandUtils;
import lib.stats.tracker.click.ClickTracker;

/**
 * 本地测试开关
 */
public class LocalTestSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final ProjectSettingsActivity activity;

    public LocalTestSwitchListener(ProjectSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.trackCheckedChange(buttonView, isChecked);
        // The key holds the raw checked state, so true means the switch is on.
        AppBrandUtils.getPreferences(activity,
                "appbrand_file").edit()
                .putBoolean("base_local_test_bundle_update_switch", isChecked).apply();

        // Turning the switch on keeps any existing local test files; only turning it off clears
        // them.
        if (!isChecked) {
            // The chain asks for the background scheduler for the delete (subscribeOn) and the
            // serial scheduler for the callbacks (observeOn).
            Single.fromAction(new Action() {
                @Override
                public void execute3() {
                    // The directory is resolved from the application context, not from the
                    // activity this listener holds.
                    ArchiveUtils.delete(ReaderController.getLocalTestDir(AppbrandContext.getInst().getApplicationContext()));
                }
            }).observeOn(ThreadPools.getSerialScheduler()).subscribeOn(ThreadPools.getBackgroundScheduler()).subscribeWith(new ResultCallback4.NoValueCallback<Void>() {
                // A failed delete is swallowed, so the user sees no tip and the preference stays
                // false.
                @Override
                public void onError(@NonNull Throwable throwable) {
                    // Ignore
                }

                // Shown on the main thread, only when the delete finished without error.
                @Override
                public void onSuccess() {
                    // 任务执行成功后提示
                    Toast.makeText(activity, R.string.microapp_m_tip_localtest_jssdk_upgrade_restart, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

}
