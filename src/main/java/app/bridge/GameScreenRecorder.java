package app.bridge;

/**
 * The game's screen recorder (operateScreenRecorder). The device's recorder is not in this build:
 * this stand-in keeps the recording state the game moves through and records no video.
 */
public class GameScreenRecorder {

    public enum State {
        IDLE,
        RECORDING,
        PAUSED,
    }

    private static final GameScreenRecorder INSTANCE = new GameScreenRecorder();

    private State state = State.IDLE;

    public static GameScreenRecorder getInstance() {
        return INSTANCE;
    }

    public synchronized State getState() {
        return state;
    }

    /** Moves to the state the operation asks for; false when it can't from the current state. */
    public synchronized boolean operate(String type) {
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
