package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import novel.reader.ad.view.AdImageLoader;
import reader.novel.sdk.theme.night.NightModeHelper;

/**
 * The poster over a horizontal video ad before it plays: the cover image with a play icon. Its
 * owner tells it whether the cover is in use at all (setCover); a cover not in use stays hidden.
 */
public class NovelAdHvCoverView extends RelativeLayout {

    public final NovelContainerImageView coverImage;
    public final ImageView playIcon;
    public String coverUrl;

    public NovelAdHvCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.novel_view_ad_hv_cover, this, true);
        coverImage = findViewById(R.id.sdv_cover);
        playIcon = findViewById(R.id.iv_play_icon);
    }

    public void setCover(boolean coverEnabled, String url) {
        this.coverUrl = url;
        setVisibility(coverEnabled ? VISIBLE : GONE);
        boolean nightMode = NightModeHelper.isNightMode();
        if (playIcon != null) {
            playIcon.setImageResource(nightMode ? R.drawable.novel_ic_video_play_icon_night
                    : R.drawable.novel_ic_video_play_icon_day);
        }
        AdImageLoader.loadNovelImage(coverImage, url, !nightMode);
    }
}
