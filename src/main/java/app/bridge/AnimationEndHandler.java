/*
 * Animation listener that, once an animation ends, posts work to the app's main handler to unpause
 * the host activity and hide its keyboard; start and repeat events do nothing.
 */
package app.bridge;

import app.game.bridge.AppBrandActivityHost;

import android.view.animation.Animation;

import com.tt.miniapphost.AppbrandContext;

public class AnimationEndHandler implements Animation.AnimationListener {
    public final AppBrandActivityHost target;

    public AnimationEndHandler(AppBrandActivityHost game) {
        target = game;
    }


    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {   // 动画结束
        // Posting enqueues the work on the main handler instead of running it inside this
        // animation callback.
        AppbrandContext.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AppBrandActivityHost.setPaused(target, false);
                AppBrandActivityHost.hideKeyboard(target);
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
