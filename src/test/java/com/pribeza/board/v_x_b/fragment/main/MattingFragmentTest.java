package com.pribeza.board.v_x_b.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lib.common.base.AppStartTest;
import com.pribeza.board.R;
import com.pribeza.board.model.matting.MattingBean;
import com.pribeza.board.v_x_b.a_x_b.MainActivity;
import com.pribeza.board.v_x_b.a_x_b.PicResultActivity;
import com.pribeza.board.v_x_b.a_x_b.SettingsActivity;
import com.pribeza.board.v_x_b.a_x_b.matting.MattingEditActivity;
import com.pribeza.board.v_x_b.a_x_b.matting.MattingPreviewActivity;
import com.pribeza.board.v_x_b.fragment.matting.MattingListFragment;
import com.qq.e.ads.interstitial2.VideoPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.base2.ActivityStack;
import app.coin.WithdrawManager;
import app.config2.ConfigManager;
import app.lifecycle.AdConfigHelper;
import appserver.AppServer;
import appserver.LoopbackServer;

/**
 * The matting tab loads its categories from the app server into the pager; its settings icon opens
 * settings; a category's next page that fails to load brings back the reload; a photo picked for a
 * template comes back cut out over it, saved and shared.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.NoLiveWallpaper.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MattingFragmentTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = LoopbackServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
        WithdrawManager manager = WithdrawManager.getInstance();
        if (manager.wxLoginReceiver != null) {
            LocalBroadcastManager.getInstance(ActivityStack.getApplication()).unregisterReceiver(manager.wxLoginReceiver);
            manager.wxLoginReceiver = null;
        }
    }

    @Test
    public void categoriesFillThePagerAndSettingsOpens() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MattingFragment fragment = new MattingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        LoopbackServer.waitFor(() -> fragment.pagerAdapter != null);
        assertEquals(3, fragment.pagerAdapter.getCount());
        assertEquals("热门", fragment.pagerAdapter.tabItems.get(0).title);

        fragment.mIvSettings.performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadOfTheNextPageShowsTheReload() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MattingListFragment list = MattingListFragment.newInstance(1);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // The connection is lost as the first page comes in, before its rows ask for the next page.
        list.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (itemCount > 0) {
                    server.stop();
                }
            }
        });
        LoopbackServer.waitFor(() -> list.adapter.getCurrentList() != null && list.adapter.getCurrentList().size() == 3);
        // The request's retries run out.
        for (int i = 0; i < 60 && list.mLoadingView.findViewById(R.id.tv_empty).getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        assertEquals(View.VISIBLE, list.mLoadingView.getVisibility());
        assertEquals(View.VISIBLE, list.mLoadingView.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void twoPicturesPickedForTemplatesComeBackCutOutOverThemSavedAndShared() throws Exception {
        // The host's storage laid out as a device's, the camera folder under the external storage root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // The app's start with the statement agreed: the config (its tab set) and the ad scenes arrive.
        LoopbackServer.agree();
        LoopbackServer.waitFor(() -> ConfigManager.isFlowInfoEnabled() && AdConfigHelper.getInstance().hasAdList("reward_video_internal"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_pictures).performClick();
        MattingFragment found = null;
        for (Fragment f : MainActivity.getPagerAdapter(main).fragments) {
            found = f instanceof MattingFragment ? (MattingFragment) f : found;
        }
        MattingFragment tab = found;
        LoopbackServer.waitFor(() -> tab.pagerAdapter != null);

        // Each category lists its own templates.
        assertEquals(Arrays.asList("海边", "雪山", "星空"), titles(openTab(tab, 0)));
        assertEquals(Arrays.asList("草原", "湖泊"), titles(openTab(tab, 1)));
        assertEquals(Arrays.asList("春节", "中秋", "元宵", "端午"), titles(openTab(tab, 2)));

        // A red figure on grey for 草原; a blue one on yellow for 春节, its picker first backed out of.
        cutOutSaveAndShare(main, openTab(tab, 1), photo("first.png", 0xffe0e0e0, 0xffd00000), false, 0xff4caf50, 0xffd00000);
        cutOutSaveAndShare(main, openTab(tab, 2), photo("second.png", 0xfff0e060, 0xff1040c0), true, 0xffd32f2f, 0xff1040c0);
    }

    private static MattingListFragment openTab(MattingFragment tab, int index) throws Exception {
        tab.mScrollTabLayout.container.getChildAt(index).performClick();
        MattingListFragment list = (MattingListFragment) tab.pagerAdapter.getItem(index);
        LoopbackServer.waitFor(() -> list.adapter != null && list.adapter.getCurrentList() != null
                && list.adapter.getCurrentList().size() > 0);
        return list;
    }

    private static List<String> titles(MattingListFragment list) {
        List<String> titles = new ArrayList<>();
        for (MattingBean bean : list.adapter.getCurrentList()) {
            titles.add(bean.title);
        }
        return titles;
    }

    /** A photo in the camera folder: a figure in the middle third of a plain background. */
    private static File photo(String name, int background, int figure) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 90, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        for (int x = 20; x < 40; x++) {
            for (int y = 30; y < 60; y++) {
                bitmap.setPixel(x, y, figure);
            }
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps the list's first template, watches the reward video, picks the photo (after backing out
     * of the picker once if asked), then checks the editor's cut-out over the template, saves and shares.
     */
    private static void cutOutSaveAndShare(MainActivity main, MattingListFragment list, File photo, boolean cancelFirst,
                                           int template, int figure) throws Exception {
        // The user waits out the taps' guards between taps.
        app.device.DeviceInfo.lastClickTime = 0; // the rapid-tap guard keeps an earlier test's tap, at a later clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.mRvContent.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        while (started.getComponent() == null || !MattingPreviewActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(main).getNextStartedActivity(); // past what the app's start asked for meanwhile (permissions)
        }
        ActivityController<MattingPreviewActivity> shown = Robolectric.buildActivity(MattingPreviewActivity.class, started).setup();
        MattingPreviewActivity preview = shown.get();
        LoopbackServer.waitFor(() -> preview.rewardAd != null);
        preview.findViewById(R.id.ll_action).performClick();
        // The reward video plays on a page of its own: the preview pauses under it, and once the
        // page is closed it is back in front and opens the picker by itself.
        Activity video = Robolectric.buildActivity(VideoPageActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        shown.pause();
        ((ViewGroup) ((ViewGroup) video.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        shown.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The photos are asked for once; the user allows.
        ShadowActivity.PermissionsRequest request = shadowOf(preview).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            preview.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        if (cancelFirst) {
            shadowOf(preview).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
            shadowOf(Looper.getMainLooper()).idle();
            // Backing out of the picker leaves the preview: the last screen it started is still the picker.
            assertFalse(preview.isFinishing());
            assertEquals(Intent.ACTION_PICK, shadowOf(preview).getNextStartedActivity().getAction());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            preview.findViewById(R.id.ll_action).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            pick = shadowOf(preview).getNextStartedActivityForResult().intent;
        }
        shadowOf(preview).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(preview.isFinishing());

        // The editor: the template behind, the figure cut out of its background as a sticker.
        MattingEditActivity editor = Robolectric.buildActivity(MattingEditActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        LoopbackServer.waitFor(() -> editor.mStickerView.stickers.size() == 1 && editor.mBgIv.getDrawable() != null);
        assertEquals(3, editor.pagerAdapter.getCount());
        Bitmap cut = ((BitmapDrawable) editor.mStickerView.stickers.get(0).drawable).getBitmap();
        assertColour(figure, cut.getPixel(30, 45));
        assertEquals(0, Color.alpha(cut.getPixel(10, 45)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        editor.findViewById(R.id.save_tv).performClick();
        LoopbackServer.waitFor(editor::isFinishing);
        Intent result = shadowOf(editor).getNextStartedActivity();
        String saved = result.getStringExtra(PicResultActivity.EXTRA_IMG_PATH);
        Bitmap picture = BitmapFactory.decodeFile(saved);
        // The saved picture: the template, and in its middle the figure, its background cut away.
        int x = picture.getWidth() / 2;
        int y = picture.getHeight() / 2;
        assertColour(figure, picture.getPixel(x, y));
        assertColour(template, picture.getPixel(x - 20, y));
        assertColour(template, picture.getPixel(2, 2));

        PicResultActivity page = Robolectric.buildActivity(PicResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog ad = ShadowDialog.getLatestDialog();
        page.findViewById(R.id.operate_share_lay).performClick();
        LoopbackServer.waitFor(() -> ShadowDialog.getLatestDialog() != ad);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(new File(saved).getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }

    private static void assertColour(int expected, int actual) {
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected), near(expected, actual));
    }

    private static boolean near(int expected, int actual) {
        return Color.alpha(actual) == 255 && Math.abs(Color.red(expected) - Color.red(actual)) < 24
                && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }
}
