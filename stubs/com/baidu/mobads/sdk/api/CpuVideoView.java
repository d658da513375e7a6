// Stand-in for the Baidu content SDK (com.baidu.mobads.sdk.api): the video player view of a feed
// item: a cover image, a play button and the video. The tree holds its click, seek and cover
// listeners, which work on these fields.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class CpuVideoView extends FrameLayout {
    /** 1: the user asked to play; 2: the user paused. */
    public int mPlayStatusByUser;
    public final VideoView mVideoView;
    public final ImageView mCoverImg;
    public final ImageView mPlayImg;

    public CpuVideoView(Context context) {
        super(context);
        mVideoView = new VideoView(context);
        mCoverImg = new ImageView(context);
        mPlayImg = new ImageView(context);
        addView(mVideoView);
        addView(mCoverImg);
        addView(mPlayImg);
    }

    /** Decodes a base64 PNG or JPEG. */
    public Bitmap string2bitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
