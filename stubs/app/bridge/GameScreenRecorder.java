// Stand-in for the device's screen recorder that a mini game drives through operateScreenRecorder
// (outside code: a device is not rebuilt). It keeps the state the game moves through (idle,
// recording, paused) for the running game and records no video.
package app.bridge;

import android.text.TextUtils;

import com.tt.miniapphost.entity.AppInfoEntity;

import app.activity.proxy.AppBrandApplication;

/**
 * The game's screen recorder (operateScreenRecorder).
 */
public class GameScreenRecorder {

    public enum State {
        IDLE,
        RECORDING,
        PAUSED,
    }

    private static final GameScreenRecorder INSTANCE = new GameScreenRecorder();

    private State state = State.IDLE;
    // The game whose recording the state is; another game starts idle.
    private String appId;

    public static GameScreenRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized State getState() {
        return state;
    }

    /** Moves to the state the operation asks for; false when it can't from the current state. */
    public synchronized boolean operate(String type) {
        AppInfoEntity appInfo = AppBrandApplication.getInstance().getAppInfo();
        String current = appInfo != null ? appInfo.appId : null;
        if (!TextUtils.equals(appId, current)) {
            appId = current;
            state = State.IDLE;
        }
        State next;
        if ("start".equals(type) && state == State.IDLE) {
            next = State.RECORDING;
        } else if ("pause".equals(type) && state == State.RECORDING) {
            next = State.PAUSED;
        } else if ("resume".equals(type) && state == State.PAUSED) {
            next = State.RECORDING;
        } else if ("stop".equals(type) && state != State.IDLE) {
            next = State.IDLE;
        } else {
            return false;
        }
        state = next;
        return true;
    }
}
