/*
 * Callback interface for a rotation: before it starts, on each ValueAnimator update, and at the
 * end with a position and reward text.
 */
package app.animation;

import android.animation.ValueAnimator;

public interface RotateCallback {

    void rotateEnd(int position, String rewardText);

    void rotating(ValueAnimator valueAnimator);

    void rotateBefore();
}
