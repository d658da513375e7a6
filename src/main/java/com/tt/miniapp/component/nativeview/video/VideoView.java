package com.tt.miniapp.component.nativeview.video;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import app.bridge.ContextHolder;
import app.bridge.PosterContext;
import app.bridge.VideoPosterView;

/**
 * A page's video: the poster (VideoPosterView) lies over the player until its play button is
 * tapped, then the player plays the video's source.
 */
public class VideoView extends FrameLayout implements PosterContext, PosterContext.Host {
    /** The poster's play button was tapped. */
    private static final int EVENT_POSTER_PLAY = 2007;

    public final android.widget.VideoView player;
    public final VideoPosterView poster = new VideoPosterView();
    private final String source;

    public VideoView(Context context, JSONObject params) {
        super(context);
        source = params.optString("src");
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        poster.attach(context, this);
        poster.setListener(new ContextHolder(this));
        poster.setScaleType(params.optString("objectFit", null));
        poster.setPoster(params.optString("poster"));
        // Not yet playing: the poster's play button shows.
        poster.setEnabled(false);
        poster.setShown(true);
    }

    @Override
    public Host getHost() {
        return this;
    }

    @Override
    public void notifyEvent(int event) {
        if (event == EVENT_POSTER_PLAY) {
            poster.setEnabled(true);
            poster.setLayoutVisible(false);
            player.setVideoURI(Uri.parse(source));
            player.start();
        }
    }
}
