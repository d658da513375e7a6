/*
 * Shows the reader's playing indicator as a Lottie view that swaps between light and night TTS
 * animations by theme mode, with 0 picking light and any other value picking night. A value change
 * cancels, reloads and restarts the animation.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.core.api.ReaderSettingListener;
import novel.shelf.util.NovelShelfUtils;

public class BdReaderlLottieView extends LottieAnimationView implements ReaderSettingListener {
    public BdReaderlLottieView(Context context) {
        super(context);
    }

    public BdReaderlLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderlLottieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }



    @Override
    public void onIndexChanged(int themeMode) {
        // An index change only loads the matching file and leaves playback as it is.
        NovelShelfUtils.playLottieAnimationDefault(this, themeMode == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json",  "lottie/tts/images", 0);

    }

    @Override
    public void onValueChanged(int themeMode) {

        // Cancelling first stops the old file's animation before the new one loads.
        cancelAnimation();

        NovelShelfUtils.playLottieAnimationDefault(this, themeMode == 0 ? "lottie/tts/playing_light.json" : "lottie/tts/playing_night.json",  "lottie/tts/images", 0);

        playAnimation();

        // If playback did not start, progress is reset to 0 so the first frame is shown.
        if (!isAnimating()) {
            setProgress(0);
        }
    }

}
