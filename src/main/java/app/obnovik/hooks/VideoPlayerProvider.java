/*
 * Declares video playback hooks: a player factory, an availability check by integer, a playability
 * check for a video and page URL, and a prepare step. VideoPlayerProviderHolder hands out the
 * active provider and uses defaultProvider when FontManager supplied none.
 */
package app.obnovik.hooks;

import android.content.Context;

import com.baidu.webkit.sdk.VideoPlayerFactory;

import app.core.browser.lightbrowser.FontManager;

public interface VideoPlayerProvider {
    /**
     * Holds the active provider, falling back to {@link VideoPlayerProvider#defaultProvider}.
     */
    abstract class VideoPlayerProviderHolder {
        /**
         * Set when the holder class is initialized; because it is public and non-final, it can be
         * replaced at any time.
         */
        public static VideoPlayerProvider instance = FontManager.defaultVideoPlayerProvider();

        /**
         * Swaps a null instance for defaultProvider and keeps it, so the result is never null. The
         * check is unsynchronized, but racing threads all store the same constant.
         */
        public static VideoPlayerProvider getInstance() {
            if (instance == null)
                instance = defaultProvider;
            return instance;
        }
    }

    VideoPlayerFactory createPlayerFactory();

    boolean isAvailable(int Uri);

    boolean canPlay(String videoUrl,
                    String pageUrl,
                    String headerText);

    boolean prepare(Context context, String videoUrl, String pageUrl);

    /**
     * Default is empty
     */
    VideoPlayerProvider defaultProvider = new NoOpVideoPlayerProvider();
}
