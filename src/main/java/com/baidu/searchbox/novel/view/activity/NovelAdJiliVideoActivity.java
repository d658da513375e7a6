package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.ad.data.AdData;
import app.ad.data.AdItem;
import app.novel.core.common.json.JsonCodec;

/**
 * The reward-video page PayPreviewManager starts: shows a NovelAdJiliVideoView for the ad in the
 * "novel_ad_video_info" extra. The view finishes this page when the video ends or is closed.
 */
public class NovelAdJiliVideoActivity extends Activity {
    public String bookId;
    public String chapterId;
    public int rewardAmount;
    public int chapterPrice;
    public NovelAdJiliVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookid");
        chapterId = intent.getStringExtra("chapterID");
        rewardAmount = intent.getIntExtra("reward", 0);
        chapterPrice = intent.getIntExtra("chapter_price", 0);

        // The ad's raw JSON is read as an AdItem the same way AdData.parse reads AdData.
        AdData adData = (AdData) intent.getSerializableExtra("novel_ad_video_info");
        AdItem adItem = null;
        if (adData != null && adData.json != null) {
            try {
                adItem = new JsonCodec().fromJson(adData.json.toString(), AdItem.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (adItem == null) {
            finish();
            return;
        }
        videoView = new NovelAdJiliVideoView(this);
        setContentView(videoView);
        videoView.setNovelAdDataInfo(adItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pausePlayer();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null) {
            videoView.handleClose(false);
        } else {
            super.onBackPressed();
        }
    }
}
