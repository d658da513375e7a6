/*
 * Counts remainingMillis down by one on each run and reposts itself on the CursorCloser handler
 * with a 1 ms delay until the value reaches zero, then tells the owning layer through
 * updateRemainTimeState(false). It starts paused, so a run does nothing until paused is cleared.
 */
package ad.video.endframe;

import app.common.util.CursorCloser;

public class CountdownTask implements Runnable {

	public final AdJiliVideoLayer owner;
	public long remainingMillis = 0L;
	// While set, the countdown does not advance.
	public volatile boolean paused = true;

	public CountdownTask(AdJiliVideoLayer owner, long remainingMillis) {
		this.owner = owner;
		this.remainingMillis = remainingMillis;
	}

	@Override
	public void run() {

		// A paused run also drops any queued repost, so the countdown stays stopped until
		// something posts the task again.
		if (paused){
			CursorCloser.getHandler().removeCallbacks(this);
			return;
		};
		this.remainingMillis -= 1L;

		// Clamped so a start value of 0 or below finishes on the first run. With 3, the third run
		// reaches 0 and notifies the owner.
		if (this.remainingMillis < 0L) {
			this.remainingMillis = 0L;
		}

		if (this.remainingMillis > 0L) {
			CursorCloser.getHandler().postDelayed(this, 1L);
		} else {
			CursorCloser.getHandler().removeCallbacks(this);
			owner.updateRemainTimeState(false);
		}
	}
}
