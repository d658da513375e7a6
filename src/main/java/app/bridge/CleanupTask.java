package app.bridge;

/**
 * Timeout task: shows the game box, handles the timeout, then clears the stored timeout task.
 */
public class CleanupTask implements Runnable {
	public final MiniGameActivity activity;

	public CleanupTask(MiniGameActivity paramGameActivity) {
		this.activity = paramGameActivity;
	}

	@Override
	public void run() {
		MiniGameActivity.showGameBoxFor(this.activity);
		MiniGameActivity.handleTimeout(this.activity);
		MiniGameActivity.setTimeoutTask(this.activity, (Runnable) null);
	}
}
