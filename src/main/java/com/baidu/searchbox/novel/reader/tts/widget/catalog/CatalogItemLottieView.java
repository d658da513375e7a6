/*
 * Shows the playing indicator in a catalog row and reacts to reader-setting callbacks. An index
 * change picks the day or night playing animation and starts it after a short delay, while a value
 * change restarts the current animation from its beginning.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import novel.shelf.util.NovelShelfUtils;
import app.reader.core.api.ReaderSettingListener;

public class CatalogItemLottieView extends LottieAnimationView implements ReaderSettingListener {

    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Index 0 picks the light asset and any other value picks the night asset; the 50 ms post runs
     * the load on this view's message queue.
     */
    @Override
    public void onIndexChanged(final int index) {
        // 延时50毫秒后按白天/夜间模式播放动画
        postDelayed(new Runnable() {
            @Override
            public void run() {
                String fixFolder;
                if (index == 0) {
                    fixFolder = "lottie/tts/catalog_playing_light.zip";
                } else {
                    fixFolder = "lottie/tts/catalog_playing_night.zip";
                }
                NovelShelfUtils.playLottieAnimationDefault(CatalogItemLottieView.this, fixFolder,
                        "lottie/tts/images", 0);
            }
        }, 50);
    }

    @Override
    public void onValueChanged(int value) {
        // Cancels first so that playback starts again from progress 0 instead of going on from
        // mid-run.
        cancelAnimation();
        if(!isAnimating()) {
            setProgress(0);
        }
        playAnimation();
    }
}
