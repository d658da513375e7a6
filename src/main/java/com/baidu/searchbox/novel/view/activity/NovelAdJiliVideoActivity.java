package com.baidu.searchbox.novel.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;

import app.ad.data.AdData;
import app.ad.data.AdItem;
import app.novel.download.listeners.AdPlayEventHandler;
import app.novel.download.listeners.AdResultCallback;
import novel.video.reward.RewardManager;
import app.novel.tts.pay.NovelShelfUtil;
import app.novel.core.common.json.JsonCodec;

/**
 * The reward-video page PayPreviewManager starts: shows a NovelAdJiliVideoView for the ad in the
 * "novel_ad_video_info" extra, or for the one it asks the novel server for when none is handed in.
 * The view finishes this page when the video ends or is closed.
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

        videoView = new NovelAdJiliVideoView(this);
        setContentView(videoView);
        // A video played to its reward time asks the novel server for the chapter's reward.
        NovelShelfUtil.requestBus(this, NovelAdJiliVideoView.RewardCompleteEvent.class, new AdPlayEventHandler(this));
        AdData adData = (AdData) intent.getSerializableExtra("novel_ad_video_info");
        if (adData != null) {
            new SuccessRunnable(adData).run();
        } else {
            // No ad handed in (the pay panel has none fetched): the page asks the novel server for one.
            RewardManager.getInstance().requestVideoInfo(new AdResultCallback(this), chapterPrice, null, null, false);
        }
    }

    /** Plays the reward video's ad; an ad that can't be read shows the error view. */
    public class SuccessRunnable implements Runnable {
        public final AdData adData;

        public SuccessRunnable(AdData adData) {
            this.adData = adData;
        }

        @Override
        public void run() {
            // The ad's raw JSON is read as an AdItem the same way AdData.parse reads AdData.
            AdItem adItem = null;
            if (adData != null && adData.json != null) {
                try {
                    adItem = new JsonCodec().fromJson(adData.json.toString(), AdItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (adItem == null) {
                videoView.showErrorView();
                return;
            }
            videoView.setNovelAdDataInfo(adItem);
        }
    }

    /** No ad came: the page shows the video's error view. */
    public class FailRunnable implements Runnable {
        public FailRunnable(Object error) {
        }

        @Override
        public void run() {
            videoView.showErrorView();
        }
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
