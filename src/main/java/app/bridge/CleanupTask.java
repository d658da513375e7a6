/*
 * Runnable that, when run, shows the game box for the stored host, reports a successful launch,
 * then cancels its timeout task, in that order.
 */
package app.bridge;

import app.game.bridge.AppBrandActivityHost;

public class CleanupTask implements Runnable {
	public final AppBrandActivityHost activity;

	public CleanupTask(AppBrandActivityHost paramGameActivity) {
		this.activity = paramGameActivity;
	}

	@Override
	public void run() {
		AppBrandActivityHost.showGameBoxFor(this.activity);
		AppBrandActivityHost.reportLaunchSuccess(this.activity);
		AppBrandActivityHost.cancelTimeoutTask(this.activity);
	}
}
