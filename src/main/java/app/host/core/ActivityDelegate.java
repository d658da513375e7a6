/*
 * Declares the calls a host activity hands to a delegate: window focus, lifecycle, back,
 * permission, new-intent, activity-result and key events, plus lookups for views, the menu button
 * and the more panel, and a set of checks and a state name keyed by AdParams. Implementations
 * receive these calls from the activity and answer the boolean ones themselves.
 */
package app.host.core;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.bridge.ActivityResultListener;
import app.bridge.DialogHandle;
import app.bridge.MenuButton;
import app.host.core.support.annotation.ExposedApi;
import app.ad.AdParams;

@ExposedApi
public interface ActivityDelegate {

    @ExposedApi
    View findViewById(int id);

    /**
     * May return null, and is marked to run on the main thread only.
     */
    @MainThread
    @Nullable
    @ExposedApi
    MenuButton getMenuButton();

    /**
     * The title bar's more menu, or null while the program offers none.
     */
    @MainThread
    @Nullable
    DialogHandle getMorePanel();

    @ExposedApi
    void onWindowFocusChanged(boolean hasFocus);

    @ExposedApi
    void onCreate(Bundle savedInstanceState);

    @ExposedApi
    void onResume();

    @ExposedApi
    void onBackPressed();

    @ExposedApi
    void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults);

    @ExposedApi
    void onPause();


    @ExposedApi
    void onDestroy();

    /**
     * Takes a non-null listener for activity results.
     */
    void setGameListener(@NonNull ActivityResultListener listener);

    @ExposedApi
    void onStart();

    @ExposedApi
    void onNewIntent(Intent intent);

    @ExposedApi
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onKeyDown(int keyCode, KeyEvent event);

    @ExposedApi
    void onStop();

    /**
     * Each check below takes an AdParams and returns a yes-or-no answer for that ad; getStateName
     * returns a name for its state.
     */
    @ExposedApi
    boolean canShow(AdParams launch);

    @ExposedApi
    boolean canLoad(AdParams params);

    @ExposedApi
    String getStateName(AdParams params);

    @ExposedApi
    boolean canPause(AdParams param);

    @ExposedApi
    boolean canResume(AdParams param);

    @ExposedApi
    boolean canRelease(AdParams param);
}
