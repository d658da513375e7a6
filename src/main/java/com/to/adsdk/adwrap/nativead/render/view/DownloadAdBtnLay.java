/*
 * A download button view that inflates its own layout and starts two endless animations each time
 * it is attached to a window: a wave image that scales outward and a frame animation on the icon's
 * background. Detaching stops both, so they run only while the view is on screen.
 */
package com.to.adsdk.adwrap.nativead.render.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.to.tosdk.R;

public class DownloadAdBtnLay extends FrameLayout {

    public ScaleAnimation waveAnimation;
    public AnimationDrawable iconAnimation;

    public DownloadAdBtnLay(Context context) {
        this(context, null);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.to_view_download_ad_btn, this);
    }

    private void startAnimations() {
        // Both views come from the layout inflated in the constructor; the cast below requires the
        // icon's background to be an AnimationDrawable, or it throws ClassCastException.
        ImageView waveImg = findViewById(R.id.download_wave_iv);
        //水波扩散
        waveAnimation = new ScaleAnimation(1, 1.66f, 1, 1.66f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The wave grows from 1x to 1.66x around its centre each second and restarts from 1x on
        // every repeat.
        waveAnimation.setRepeatCount(ScaleAnimation.INFINITE);
        waveAnimation.setRepeatMode(ScaleAnimation.RESTART);
        waveAnimation.setDuration(1000);
        waveImg.startAnimation(waveAnimation);


        //下载图标
        ImageView iconImg = findViewById(R.id.download_ad_iv);
        iconAnimation = (AnimationDrawable) iconImg.getBackground();
        iconAnimation.start();

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs on every attach and creates fresh animations, so the fields always refer to the
        // newest ones, which detach stops.
        startAnimations();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(iconAnimation != null){
            if (iconAnimation.isRunning()){
                iconAnimation.stop();
            }
        }
        if(waveAnimation != null){
            waveAnimation.cancel();
        }
    }
}
