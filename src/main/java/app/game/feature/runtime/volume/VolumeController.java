/*
 * Routes volume keys and mute requests to the handler set by setAudioHandler, and switches the
 * activity's volume-control stream while the app runs. Each use casts the handler to
 * VolumeCallback, so it must be one; while it is null, the key and mute calls do nothing. The mode
 * picks the call: STREAM_MODE_GAME calls adjustVolume and STREAM_MODE_STREAM calls adjustStep.
 * onAppResume must run before onAppPause, because pause restores the stream type that resume
 * saved.
 */
package app.game.feature.runtime.volume;

import android.app.Activity;
import android.media.AudioManager;

import com.he.Helium;
import com.tt.miniapphost.AppBrandLogger;

public class VolumeController {
    private static final String TAG = "_Volume_Ctrl.G";
    public int savedStreamType;
    public AudioHandler callback;
    public int streamMode = STREAM_MODE_GAME;

    public static final int STREAM_MODE_GAME = 3841;

    public static final int STREAM_MODE_STREAM = 3842;

    public void onAppReady() {
        VolumeCallback callback = (VolumeCallback) this.callback;
        if (callback == null) {
            return;
        }
        AppBrandLogger.d(TAG, "onAppReady isRTCLoaded:", Helium.isRTCLoaded());
        return;
    }

    public void setMuted(boolean muted) {
        AudioHandler callback = this.callback;
        if (callback != null) {
            ((VolumeCallback) callback).setMuted(muted);
        }
    }

    /**
     * Returns true only when a handler is set and streamMode is one of the two constants, so false
     * tells the caller the key was not handled. An up press sends +1 and a down press sends -1, as
     * a byte.
     */
    public boolean handleVolumeKey(boolean up) {
        if (callback == null) {
            return false;
        }
        int delta = up ? 1 : -1;
        switch (streamMode) {
            case STREAM_MODE_GAME: {
                ((VolumeCallback) callback).adjustVolume((byte) delta);
                return true;
            }
            case STREAM_MODE_STREAM: {
                ((VolumeCallback) callback).adjustStep((byte) delta);
                return true;
            }
            default: {
                return false;
            }
        }
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int mode) {
        streamMode = mode;
    }

    public void onAppResume(Activity activity) {
        if (activity == null) {
            return;
        }
        // Kept so onAppPause can give the activity back its own stream type.
        savedStreamType = activity.getVolumeControlStream();
        final int streamType = AudioManager.STREAM_MUSIC;
        activity.setVolumeControlStream(streamType);
        AppBrandLogger.d("_Volume_Mgr", "onAppResume setVCS：", streamType);
        return;
    }

    public void onAppPause(Activity activity) {
        if (activity == null) {
            return;
        }
        // This is the value saved by the last onAppResume; if resume never ran, the field is still
        // the int default 0.
        final int streamType = savedStreamType;
        activity.setVolumeControlStream(streamType);
        AppBrandLogger.d("_Volume_Mgr", "onAppPause setVCS：", streamType);
        return;
    }

    public void setAudioHandler(AudioHandler callback) {
        this.callback = callback;
    }
}
