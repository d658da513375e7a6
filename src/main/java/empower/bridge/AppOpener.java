/*
 * Turns a mini-app or mini-game app id into a launch schema and opens it through AppbrandSupport.
 * openMicroApp and openMiniGame differ only in the host they pass to openSchema. openSchema builds
 * the schema with the configured rit code as its protocol and hands it to openApp, which runs the
 * checks and the launch.
 */
package empower.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.tt.miniapphost.AppbrandSupport;
import com.tt.miniapphost.entity.MicroSchemaEntity;

import ad.empower.host.AdConfig;
import ad.empower.host.AdLog;

public class AppOpener {

    public static void openMicroApp(Activity activity, String appId) {
        openSchema(activity, MicroSchemaEntity.Host.MICROAPP, appId);
    }

    public static void openApp(Activity activity, String schema) {
        // A null activity or an empty schema ends the call silently, and nothing is opened.
        if (activity == null || TextUtils.isEmpty(schema)) {
            return;
        }
        // From API 23 on, the storage permission is checked at runtime. Without it a toast is
        // shown and the launch is skipped; no permission request is made here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(activity, "请申请[WRITE_EXTERNAL_STORAGE]权限",
                        Toast.LENGTH_LONG)
                        .show();
                return;
            }
        }
        AppbrandSupport.inst().openAppbrand(schema);
    }

    public static void openMiniGame(Activity activity, String appId) {
        openSchema(activity, MicroSchemaEntity.Host.MICROGAME, appId);
    }

    public static void openSchema(Activity activity, MicroSchemaEntity.Host microgame, String appId) {
        String schema = new MicroSchemaEntity.Builder()
                .protocol(AdConfig.instance.getRitCode())
                .host(microgame)
                .appId(appId)
                .build()
                .toSchema();
        AdLog.logError("tma_empower_game", "scheme---->" + schema);
        openApp(activity, schema);
    }

}
