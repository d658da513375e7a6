package app.game.bridge;

/**
 * The game's screen recording: a recording under way pauses while the game is in the background
 * and goes on when it comes back.
 */
public final class GameRecordManager {

    private static final GameRecordManager INSTANCE = new GameRecordManager();

    private boolean recording;
    private boolean paused;

    public static GameRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onEnterForeground() {
        paused = false;
    }

    public synchronized void onEnterBackground() {
        paused = recording;
    }
}
