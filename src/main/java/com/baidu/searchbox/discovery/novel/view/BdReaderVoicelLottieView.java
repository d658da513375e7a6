/*
 * Shows the reader's voice control as a Lottie view that switches between light and night VIP TTS
 * animations by theme mode. A mode of 0 picks the light file and any other value picks the night
 * file, both using the shared "lottie/tts/images" folder.
 */
package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.reader.core.api.ReaderSettingListener;
import novel.shelf.util.NovelShelfUtils;

public class BdReaderVoicelLottieView extends LottieAnimationView implements ReaderSettingListener {
    public BdReaderVoicelLottieView(Context context) {
        super(context);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public BdReaderVoicelLottieView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Only this three-argument constructor sets the stop drawable at creation; the other two
        // leave the view empty until a theme callback arrives.
        setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_tts_ai_play_stop));
    }



    @Override
    public void onIndexChanged(int themeMode) {
        // An index change only loads the matching file; it neither cancels the running animation
        // nor starts a new one.
        NovelShelfUtils.playLottieAnimationDefault(this, themeMode == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json",  "lottie/tts/images", 0);

    }

    @Override
    public void onValueChanged(int themeMode) {

        // The running animation is cancelled before the new file loads. The stop drawable is set
        // last, after playback has been started.
        cancelAnimation();

        NovelShelfUtils.playLottieAnimationDefault(this, themeMode == 0 ? "lottie/tts/reader_vip_animation_light.json" : "lottie/tts/reader_vip_animation_night.json",  "lottie/tts/images", 0);

        playAnimation();

        setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_voice_tts_ai_play_stop));
    }

}
