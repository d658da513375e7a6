/*
 * Opens a mini-program page in MiniAppContainerActivity on a Robolectric device with one back
 * camera, then calls its native-component APIs through page.invoke. Answers arrive as an
 * invokeHandler script carrying the callback id, and awaitAnswer polls the page's WebView for it
 * while draining the main looper. Camera tests pass through the host dialog that awaitDialog finds
 * and, where needed, the system permission. Map and video tests check error codes, ids and the
 * views the native view manager holds.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tt.miniapp.R;
import com.tt.miniapp.component.nativeview.camera.Camera;
import com.tt.miniapp.component.nativeview.video.VideoView;
import com.tt.miniapphost.MiniAppContainerActivity;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The program's native components: the camera, placed over its page after the host's permission
 * dialog and the system's permission; a map; a video's poster.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraApisTest {

    private Application app;
    private MiniAppContainerActivity page;
    /**
     * The controller is kept so a test can pause and resume the page.
     */
    private ActivityController<MiniAppContainerActivity> controller;

    @Before
    public void openProgramOnADeviceWithACamera() {
        app = RuntimeEnvironment.getApplication();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        // A maximum zoom of 4 is what insertCamera reports back as maxZoom 4.0.
        shadowOf(back).set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 4f);
        // The camera's JPEG sizes (the HAL's blob format).
        int blob = 0x21;
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(blob, new Size(320, 240)).addOutputSize(blob, new Size(640, 480))
                .addOutputSize(blob, new Size(1280, 720)).addOutputSize(blob, new Size(1920, 1080)).build());
        // The camera is registered under id "0" before the page is built, so it is present when
        // the program opens.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", back);
        controller = Robolectric.buildActivity(MiniAppContainerActivity.class, new Intent(app, MiniAppContainerActivity.class)
                .putExtra(MiniAppContainerActivity.EXTRA_SCHEMA, "sslocal://microapp?app_id=tt78&start_page=pages/index")).setup();
        page = controller.get();
    }

    @Test
    public void insertCameraAfterBothPermissionsPlacesTheCameraThenRemoveCameraTakesItAway() throws Exception {
        // The system permission is granted up front, so after the host dialog this test makes no
        // system request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.invoke("insertCamera", "{\"left\":10,\"top\":20,\"width\":100,\"height\":80,\"devicePosition\":\"back\"}", 7);
        // The host asks in its own dialog first; the answer with callback 7 comes only after
        // tv_allow.
        awaitDialog().findViewById(R.id.tv_allow).performClick();

        JSONObject inserted = awaitAnswer(7);
        assertEquals("insertCamera:ok", inserted.getString("errMsg"));
        assertEquals(4.0, inserted.getDouble("maxZoom"), 0.001);
        // cameraViewId is the key the native view manager holds the Camera under, and what
        // removeCamera takes as cameraId.
        int cameraId = inserted.getInt("cameraViewId");
        Camera camera = (Camera) page.getNativeViewManager().getView(cameraId);
        // The width of 100 from the arguments becomes the view's layout width.
        assertEquals(100, camera.getLayoutParams().width);
        assertTrue(camera.getParent() != null);

        // The page hidden, the camera is let go and the page's script hears it.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        // lastScript sees only the newest evaluation, so the check comes right after the drain
        // that follows the pause.
        assertTrue(lastScript().contains("subscribeHandler(\"onCameraStop\""));
        // The page is resumed so the removal below runs on an active page.
        controller.resume();

        page.invoke("removeCamera", "{\"cameraId\":" + cameraId + "}", 8);
        assertEquals("removeCamera:ok", awaitAnswer(8).getString("errMsg"));
        // After removal the view is detached and the manager no longer maps its id.
        assertNull(camera.getParent());
        assertNull(page.getNativeViewManager().getView(cameraId));
    }

    @Test
    public void refusalsAndBadIdsAnswerTheirCodes() throws Exception {
        // Empty arguments and no granted permission; cancelling the host dialog answers errCode
        // 104 without asking the system.
        page.invoke("insertCamera", "{}", 1);
        awaitDialog().findViewById(R.id.tv_cancel).performClick();
        JSONObject refused = awaitAnswer(1);
        assertEquals("insertCamera:fail auth deny", refused.getString("errMsg"));
        assertEquals(104, refused.getInt("errCode"));

        // Allowed in the dialog, but the system permission is asked and refused.
        page.invoke("insertCamera", "{}", 2);
        awaitDialog().findViewById(R.id.tv_allow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the system request without answering it, so the denial is passed to
        // onRequestPermissionsResult by hand with the same request code.
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("insertCamera:fail system auth deny", awaitAnswer(2).getString("errMsg"));

        // removeCamera without a cameraId answers 102; updateCamera with an id no camera has, 999,
        // answers 2101.
        assertEquals(102, call("removeCamera", "{}", 3).getInt("errCode"));
        assertEquals(2101, call("updateCamera", "{\"cameraId\":999}", 4).getInt("errCode"));
    }

    @Test
    public void mapApisWithoutAMapOnThePageAnswerInvalidMapId() throws Exception {
        // No map is inserted in this test, so a map id, or none as in includePoints, answers 103.
        JSONObject scale = call("getScale", "{\"mapId\":3}", 11);
        assertEquals("getScale:fail invalid map id", scale.getString("errMsg"));
        assertEquals(103, scale.getInt("errCode"));
        assertEquals(103, call("moveToLocation", "{\"mapId\":3,\"latitude\":\"30\"}", 12).getInt("errCode"));
        assertEquals(103, call("includePoints", "{\"points\":[]}", 13).getInt("errCode"));
        // Arguments that are not JSON answer 207.
        assertEquals(207, call("getScale", "not json", 14).getInt("errCode"));
    }

    @Test
    public void insertMapPlacesAMapThatTheMapApisActOn() throws Exception {
        JSONObject inserted = call("insertMap", "{\"left\":0,\"top\":10,\"width\":200,\"height\":150,\"scale\":12,"
                + "\"latitude\":30,\"longitude\":120}", 21);
        assertEquals("insertMap:ok", inserted.getString("errMsg"));
        // An unclosed JSON prefix each call completes: mapId 5 gives "{\"mapId\":5", closed to
        // "{\"mapId\":5}" for getScale.
        String map = "{\"mapId\":" + inserted.getInt("mapId");
        assertTrue(page.getNativeViewManager().getView(inserted.getInt("mapId")).getParent() != null);
        // The scale of 12 given at insertion is read back.
        assertEquals(12, call("getScale", map + "}", 22).getDouble("scale"), 0.001);
        assertEquals("moveToLocation:ok", call("moveToLocation", map + ",\"latitude\":\"31\",\"longitude\":\"121\"}", 23)
                .getString("errMsg"));
        // A latitude of 200, beyond the ±90 a latitude can take, answers 104.
        assertEquals(104, call("moveToLocation", map + ",\"latitude\":\"200\"}", 24).getInt("errCode"));
    }

    @Test
    public void insertVideoPlayerShowsThePosterUntilItsPlayButtonIsTapped() throws Exception {
        JSONObject inserted = call("insertVideoPlayer", "{\"width\":200,\"height\":120,\"src\":\"http://127.0.0.1/v.mp4\","
                + "\"poster\":\"http://127.0.0.1/p.png\"}", 31);
        assertEquals("insertVideoPlayer:ok", inserted.getString("errMsg"));
        VideoView video = (VideoView) page.getNativeViewManager().getView(inserted.getInt("videoPlayerId"));
        // Before playing, the poster image and its play button are both visible.
        assertEquals(View.VISIBLE, video.poster.posterImage.getVisibility());
        assertEquals(View.VISIBLE, video.poster.playButton.getVisibility());

        video.poster.playButton.performClick();
        // The tap hides the poster layout and starts the player.
        assertEquals(View.INVISIBLE, video.poster.layout.getVisibility());
        assertTrue(video.player.isPlaying());
    }

    /**
     * Invokes the API and waits until its answer arrives or awaitAnswer gives up.
     */
    private JSONObject call(String api, String args, int callbackId) throws Exception {
        page.invoke(api, args, callbackId);
        return awaitAnswer(callbackId);
    }

    /**
     * Polls up to 500 times, draining the main looper and sleeping 20 ms so work on other threads
     * can post, about 10 seconds in all, and returns the newest dialog once it is showing.
     */
    private static Dialog awaitDialog() {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                return dialog;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("no permission dialog");
    }

    /**
     * Reads the last script evaluated on the first WebView under the content view; earlier scripts
     * are not seen.
     */
    private String lastScript() {
        return shadowOf(findWebView((ViewGroup) page.findViewById(android.R.id.content))).getLastEvaluatedJavascript();
    }

    /**
     * An answer looks like invokeHandler(7,"{\"errMsg\":\"insertCamera:ok\"}"): the text between
     * the prefix and the last ')' is a JSON string literal, nextValue unquotes it, and the result
     * is parsed as the object. It polls 500 times at 20 ms, checking only the newest script each
     * round.
     */
    private JSONObject awaitAnswer(int callbackId) throws Exception {
        String prefix = "invokeHandler(" + callbackId + ",";
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = lastScript();
            if (js != null && js.contains(prefix)) {
                String quoted = js.substring(js.indexOf(prefix) + prefix.length(), js.lastIndexOf(')'));
                return new JSONObject(new JSONTokener(quoted).nextValue().toString());
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("no answer to " + callbackId);
    }

    /**
     * Depth-first search returning the first WebView found, or null when the tree holds none.
     */
    private static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && findWebView((ViewGroup) child) != null) {
                return findWebView((ViewGroup) child);
            }
        }
        return null;
    }
}
