/*
 * Lottie view that plays a reward animation, loading the light asset when the reader-setting value
 * is 0 and the night asset otherwise; an index change only resumes the current animation.
 */
package com.baidu.searchbox.discovery.novel.view.lottie;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.reader.core.api.ReaderSettingListener;

public class BdReaderRewardLottieView extends LottieAnimationView implements ReaderSettingListener {
    /**
     * Last value seen by onValueChanged; -1 means none yet, which triggers the one-time repeat
     * count and speed setup.
     */
    public int themeMode = -1;

    public BdReaderRewardLottieView(Context context) {
        super(context);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BdReaderRewardLottieView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    @Override
    public void onIndexChanged(int index) {
        resumeAnimation();
    }

    @Override
    public void onValueChanged(int value) {
        setProgress(0);
        // The asset is reloaded only on the first call or when the value differs from the last
        // one; otherwise the loaded animation restarts from progress 0.
        if (themeMode < 0 || themeMode != value) {
            setAnimation(value == 0 ? "lottie/reward/playing_light.json" : "lottie/reward/playing_night.json");
        }
        if (themeMode < 0) {
            setRepeatCount(1);
            setSpeed(1.2f);
        }
        themeMode = value;
        playAnimation();
    }
}
