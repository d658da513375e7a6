package app.novel.video.core;

import android.app.Activity;

/**
 * What a layer knows of the player it is stacked on: the activity the player shows in.
 */
public abstract class VideoPlayerBase {

    public abstract Activity getActivity();
}
