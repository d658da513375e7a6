package com.lib.common.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.annotation.GraphicsMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;


/**
 * Starts the app as a launcher would: the manifest's Application, then its launcher activity
 * (statement agreed, permissions answered, no splash ad configured), then the screen it hands over to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /** Robolectric 4.18's own WallpaperManager shadow needs a class SDK 35 lacks; no live wallpaper is set. */
    @Implements(WallpaperManager.class)
    public static class NoLiveWallpaper {
        @Implementation
        protected WallpaperInfo getWallpaperInfo() {
            return null;
        }
    }

    @Test
    public void theApplicationStartsTheNovelSdk() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // attachBaseContext hands the application to the novel runtime; onCreate registers the novel home view.
        assertEquals(application, app.novel.base.runtime.ActivityHolder.context);
        assertTrue(com.baidu.mobads.sdk.api.CPUNovelAd.novelViewProvider
                instanceof com.baidu.searchbox.sdkenvironment.application.NovelHomeViewProvider);
    }

    @Test
    public void launcherHandsOverToMainActivityWithItsTabs() throws Exception {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(application.getPackageName());
        List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(launch, 0);
        assertEquals(1, launchers.size());
        // No app server answers: no cached config, so the board's own three tabs.
        launch.setClassName(application, launchers.get(0).activityInfo.name);
        Class<? extends FragmentActivity> cls = Class.forName(launchers.get(0).activityInfo.name).asSubclass(FragmentActivity.class);
        FragmentActivity splash = Robolectric.buildActivity(cls, launch).setup().get();
        // the statement waits up to 3 s for the config
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        app.device.DeviceInfo.lastClickTime = 0;
        splash.getSupportFragmentManager().findFragmentByTag("AppStatementDialog").getView()
                .findViewById(com.to.tosdk.R.id.btn_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(splash);
        for (int i = 0; i < 2; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        }
        Intent next = null;
        // with no ad config the launcher waits out the splash ad's 7 s
        for (long end = System.currentTimeMillis() + 30000; next == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadow.getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                next = null; // the permission dialogs' requests
            }
        }
        assertNotNull(next);
        assertEquals("com.pribeza.board.v_x_b.a_x_b.MainActivity", next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(com.pribeza.board.R.id.view_pager);
        assertTrue(pager.getAdapter().getCount() > 0);
        save(splash, "0-" + cls.getSimpleName());
        save(main, "1-MainActivity");
        assertTrue(new File("target/screens/1-MainActivity.png").length() > 0);
    }

    /** Draws the activity's window (Robolectric's native graphics) into target/screens/NAME.png. */
    private static void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
