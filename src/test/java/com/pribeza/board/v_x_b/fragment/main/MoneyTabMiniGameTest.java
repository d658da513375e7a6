package com.pribeza.board.v_x_b.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.bytedance.pangolin.empower.EPManager;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.MiniAppContainerActivity;

import java.io.File;
import java.time.Duration;

import org.json.JSONObject;
import org.json.JSONTokener;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import app.activity.proxy.AppBrandApplication;
import app.base2.ActivityStack;
import app.coin.WithdrawManager;
import app.config2.ConfigManager;
import app.bridge.FileChecks;
import app.bridge.MoreGameDataManager;
import app.device.DeviceInfo;
import app.ralridex.SoDownloader;
import appserver.AppServer;
import appserver.LoopbackServer;
import miniappserver.MiniAppServer;
import sopackage.SoPackageServer;

/** The mini-program host started with the application, and a mini game opened from the Money tab's task list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
public class MoneyTabMiniGameTest {

    private static SoPackageServer packages;
    private AppServer server;
    private ActivityController<MiniAppContainerActivity> game;

    /** The stand-ins run before the app starts: the engine's package server. */
    @BeforeClass
    public static void startPackageServer() throws Exception {
        packages = new SoPackageServer(new File("stubs/sopackage/data"));
        System.setProperty("so.package.url", packages.start(0));
    }

    @AfterClass
    public static void stopPackageServer() {
        packages.stop();
        System.clearProperty("so.package.url");
    }

    @After
    public void dropLoginListener() {
        if (server != null) {
            server.stop();
        }
        // A game left showing has its stuck check (a timer thread) stopped, so it shows no dialog in later tests.
        if (game != null && !game.get().isDestroyed()) {
            game.pause();
        }
        WithdrawManager manager = WithdrawManager.getInstance();
        if (manager.wxLoginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(manager.wxLoginReceiver);
            manager.wxLoginReceiver = null;
        }
    }

    // A tap on the Money tab's idiom game task (task 11): the container it starts.
    private Intent tapIdiomGameTask(Application app) throws Exception {
        LoopbackServer.waitFor(EPManager::appbrandSoReady);
        server = LoopbackServer.start();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConfigManager.sInstance.apply("{\"flowInfo\":1}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_money).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoneyFragment money = (MoneyFragment) MainActivity.getPagerAdapter(main).fragments.get(4);
        LoopbackServer.waitFor(() -> money.taskAdapter.getData().size() > 1);
        shadowOf(app).clearNextStartedActivities();

        // The task list's idiom game row.
        int row = 0;
        while (money.taskAdapter.getData().get(row).taskId != 11) {
            row++;
        }
        money.mRvTasks.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        money.mRvTasks.layout(0, 0, 1080, 1920);
        DeviceInfo.lastClickTime = 0;
        money.mRvTasks.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theIdiomTaskOpensTheGameOnceTheLibrariesAreInstalledAndItsCloseExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The application started the host (EPManager.init): the runtime holds it.
        assertSame(app, AppbrandContext.getInst().getApplicationContext());
        // The start fetches the engine's libraries from the package server and installs them.
        Intent started = tapIdiomGameTask(app);
        // The schema's sslocal protocol is the host's game scheme now.
        Uri schema = Uri.parse(started.getStringExtra(MiniAppContainerActivity.EXTRA_SCHEMA));
        assertEquals("boardgame", schema.getScheme());
        game = Robolectric.buildActivity(MiniAppContainerActivity.class, started).setup();
        assertEquals("IDIOM_GAME_APP_ID", AppBrandApplication.getInstance().getAppInfo().appId);
        assertTrue(AppbrandContext.getInst().isGame());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, game.get().findViewById(com.tt.miniapp.R.id.microapp_m_titlebar_capsule).getVisibility());

        // Its close button exits the game: the running program is gone.
        game.get().findViewById(com.tt.miniapp.R.id.microapp_m_titlebar_capsule_back).performClick();
        for (int i = 0; i < 1000 && !game.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(game.get().isFinishing());
        game.pause().stop().destroy();
        assertNull(AppBrandApplication.getInstance().getAppInfo());

        // The host's exit call drops every program's folder; the installed libraries stay.
        File programFile = new File(FileChecks.getUserDir(app, "IDIOM_GAME_APP_ID"), "save.json");
        programFile.getParentFile().mkdirs();
        assertTrue(programFile.createNewFile());
        EPManager.exitMiniProcess();
        assertFalse(FileChecks.getStorageDir(app, "IDIOM_GAME_APP_ID").exists());
        assertTrue(SoDownloader.getInstallFile(app, "ok.txt").exists());
    }

    @Test
    public void theGamesMoreGamesEntranceAndModalOpenTheBoxOfTwoGamesFromThePlatformAndATapOpensOne() throws Exception {
        MiniAppServer platform = new MiniAppServer(new File("stubs/miniappserver/data"));
        System.setProperty("miniapp.server.url", platform.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            game = Robolectric.buildActivity(MiniAppContainerActivity.class, tapIdiomGameTask(app)).setup();
            // The launch ends by itself after 10 s: the entrance shows; once the box's data has come,
            // its tap opens the box.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            LoopbackServer.waitFor(() -> MoreGameDataManager.getInstance().isMetaReady());
            game.get().findViewById(com.tt.miniapp.R.id.microapp_m_titlebar_gc_layout).performClick();
            RecyclerView box = shownBox();
            assertEquals(2, box.getChildCount());
            assertEquals("Cloud Puzzle", ((TextView) box.getChildAt(0)).getText().toString());
            assertEquals("Rain Runner", ((TextView) box.getChildAt(1)).getText().toString());
            ShadowDialog.getLatestDialog().dismiss();

            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            assertEquals("showMoreGamesModal:ok", call("showMoreGamesModal", "{}", 1));
            box = shownBox();
            // The game is no game center (no program was opened for it from one).
            assertEquals("getMoreGamesInfo:fail current app is not gameCenter",
                    call("getMoreGamesInfo", "{\"appId\":\"tt57\",\"ticket\":\"t\"}", 2));

            // A tap on a game asks the user, and once confirmed opens that game.
            box.getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("正在打开Rain Runner小游戏", shadowOf(confirm).getMessage().toString());
            assertEquals("允许", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The jump is recorded 200 ms after the confirmation.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(app).getNextStartedActivity();
            Uri schema = Uri.parse(opened.getStringExtra(MiniAppContainerActivity.EXTRA_SCHEMA));
            assertEquals("tt58", schema.getQueryParameter("app_id"));

            // That game has no box on the platform: its entrance opens none of the idiom game's.
            game.pause();
            game = Robolectric.buildActivity(MiniAppContainerActivity.class, opened).setup();
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            View entrance = game.get().findViewById(com.tt.miniapp.R.id.microapp_m_titlebar_gc_layout);
            LoopbackServer.waitFor(() -> entrance.getVisibility() == View.VISIBLE && !MoreGameDataManager.getInstance().isRequesting());
            entrance.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog shown = ShadowDialog.getLatestDialog();
            assertFalse(shown.isShowing() && ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0) instanceof RecyclerView);
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            platform.stop();
            System.clearProperty("miniapp.server.url");
        }
    }

    // The box's list once its dialog shows (its games come from the platform server).
    private static RecyclerView shownBox() throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            View content = dialog != null && dialog.isShowing() ? ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0) : null;
            if (content instanceof RecyclerView && ((RecyclerView) content).getChildCount() > 0) {
                return (RecyclerView) content;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the box did not show");
    }

    // The game page's call of an API: the errMsg of its answer.
    private String call(String api, String args, int callbackId) throws Exception {
        game.get().invoke(api, args, callbackId);
        ViewGroup root = game.get().findViewById(com.tt.miniapp.R.id.microapp_m_game_root);
        WebView page = null;
        for (int i = 0; page == null && i < root.getChildCount(); i++) {
            page = root.getChildAt(i) instanceof WebView ? (WebView) root.getChildAt(i) : null;
        }
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.contains("invokeHandler(" + callbackId + ",")) {
                String quoted = js.substring(js.indexOf(',') + 1, js.lastIndexOf(')'));
                return new JSONObject(new JSONTokener(quoted).nextValue().toString()).getString("errMsg");
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + api);
    }
}
