package app.game.bridge;

import android.view.View;

import lib.stats.tracker.click.ClickTracker;

/**
 * The start button of a game under test: a tap starts the game and the button goes.
 */
public class StartGameClickListener implements View.OnClickListener {

    public final AppBrandActivityHost host;

    public StartGameClickListener(AppBrandActivityHost host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.track(v);
        v.setVisibility(View.GONE);
        AppBrandActivityHost.startGame(host);
    }
}
