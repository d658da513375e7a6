package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.player.base.VideoPlayerApi;

/**
 * The sound toggle over a novel ad video: it shows whether the ad videos play muted (the shared
 * flag NovelAdUtils.toggleAudioMute keeps); the mask toggles it on a tap.
 */
public class NovelAdVvVoiceView extends ImageView {

    public NovelBaseVideoPlayer videoPlayer;

    public NovelAdVvVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshVoiceState();
    }

    public void setVideoPlayer(NovelBaseVideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
        refreshVoiceState();
    }

    public void refreshVoiceState() {
        boolean muted = VideoPlayerApi.PlayerHelper.isInitialized;
        setImageResource(muted ? R.drawable.novel_ad_jili_video_mute_close_d20
                : R.drawable.novel_customs_new_player_mute_open);
    }
}
