/*
 * Implements VideoPlayerProvider as the default provider that declines everything. It supplies no
 * factory, and every check or prepare step reports false.
 */
package app.obnovik.hooks;

import android.content.Context;

import com.baidu.webkit.sdk.VideoPlayerFactory;

public final class NoOpVideoPlayerProvider implements VideoPlayerProvider {

    @Override
    public VideoPlayerFactory createPlayerFactory() {
        // With a null factory, callers must check the result before creating players.
        return null;
    }

    @Override
    public boolean isAvailable(int Uri) {
        return false;
    }

    @Override
    public boolean canPlay(String videoUrl, String pageUrl, String sePair) {
        return false;
    }

    @Override
    public boolean prepare(Context context, String videoUrl, String pageUrl) {
        return false;
    }

}
