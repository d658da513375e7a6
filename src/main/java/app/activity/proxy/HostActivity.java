package app.activity.proxy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tt.miniapp.view.LaunchLoadingView;
import com.tt.miniapphost.entity.AppInfoEntity;
import com.tt.miniapphost.util.TimeMeter;

import org.json.JSONObject;

import app.bridge.ActivityResultListener;
import app.bridge.MenuButton;
import app.bridge.Single;
import app.host.core.ActivityDelegate;

/**
 * The base of a container that a proxy activity hands its lifecycle to: it holds the activity,
 * the running program and the launch timing. The launch counts as pending from creation until the
 * container clears pendingIntent.
 */
public abstract class HostActivity implements ActivityDelegate {

    public final FragmentActivity activity;
    protected final AppBrandApplication appRuntime;
    protected TimeMeter startTime;
    protected TimeMeter exitStartTime;
    protected boolean hotLaunch;
    protected boolean pendingIntent;
    protected LaunchLoadingView launchLoadingView;
    // The program's load, from the container's creation; its launch steps; the activity's content.
    protected final TimeMeter loadTimer = TimeMeter.newAndStart();
    protected final LaunchTracker launchTracker = new LaunchTracker();
    protected JSONObject launchProfile;
    protected View contentLayout;

    public HostActivity(FragmentActivity activity) {
        this.activity = activity;
        this.appRuntime = AppBrandApplication.getInstance();
        this.startTime = TimeMeter.newAndStart();
    }

    public void onCreate(Bundle savedInstanceState) {
        pendingIntent = true;
    }

    public void onResume() {
        contentLayout = activity.findViewById(android.R.id.content);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
        activity.setIntent(intent);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onBackPressed() {
        activity.finish();
    }

    // A page of the activity's own back stack (a fragment shown over the program) takes the back
    // press first.
    protected boolean handleBackPressed() {
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 0) {
            activity.getSupportFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public View findViewById(int id) {
        return activity.findViewById(id);
    }

    // How far the program's package has come, on the loading view.
    protected void updateProgress(int type, int progress) {
        if (launchLoadingView != null) {
            launchLoadingView.updateProgress(type, progress);
        }
    }

    // The program's info arrived: it becomes the running program's, and the recent-tasks entry
    // takes its name and icon.
    public void requestAppInfoSuccess(@NonNull AppInfoEntity appInfo) {
        appRuntime.setAppInfo(appInfo);
        Single.fromFunction(new AppIconLoader(this, appInfo)).subscribeWith(new TaskDescriptionUpdater(this, appInfo));
    }

    // The container's own answers: the program's package is installed or on its way, the page's
    // load events, its views and title-bar button, and who hears its activity results.
    public abstract void miniAppInstallSuccess();

    public abstract void miniAppDownloadInstallProgress(int progress);

    public abstract void onRemoteDebugOpen();

    public abstract void onEnvironmentReady();

    public abstract void onDOMReady();

    public abstract void onSnapShotDOMReady();

    public abstract void onFirstContentfulPaint(long firstContentfulPaintTime);

    public abstract void refreshStatus();

    public abstract View getContentView();

    public abstract FrameLayout getRootView();

    public abstract MenuButton getMenuButton();

    public abstract void setGameListener(@NonNull ActivityResultListener listener);

    // A container that shows the message itself answers true; the base shows no dialog of its own.
    public boolean interceptDialog(String message, boolean forceRefresh) {
        return false;
    }
}
