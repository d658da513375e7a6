package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.ad.data.AdData;
import app.ad.data.AdItem;
import app.novel.download.listeners.AdPlayEventHandler;
import app.novel.tts.pay.NovelShelfUtil;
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
        // A video played to its reward time asks the novel server for the chapter's reward.
        NovelShelfUtil.requestBus(this, NovelAdJiliVideoView.RewardCompleteEvent.class, new AdPlayEventHandler(this));
        videoView.setNovelAdDataInfo(adItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NovelShelfUtil.unregisterBus(this);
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
