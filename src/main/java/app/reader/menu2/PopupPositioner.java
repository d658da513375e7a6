/*
 * Places a bubble tip beside its target view inside the container, or removes it and its masks
 * when gravity is 0. Gravity 1 puts the bubble above the target with the down arrow, and any other
 * value uses the up arrow. Vertical offsets are computed only for 1 and 2. The bubble is centred
 * on the target but clamped 15 dp from either edge, may slide in, and may get a mask over the
 * target. It is then marked showing, and a delayed dismiss message is queued.
 */
package app.reader.menu2;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.searchbox.reader.view.ArrowView;

import app.reader.util.ReaderUtils;

public class PopupPositioner implements Runnable {
    public final BubbleTip host;

    public PopupPositioner(BubbleTip bubbleTip) {
        this.host = bubbleTip;
    }

    @Override
    public void run() {
        // gravity 0 removes the bubble and its masks instead of placing it
        if (host.gravity == 0) {
            host.container.removeView(host.bubbleView);
            if (host.showUpMask && host.upMask != null) {
                host.container.removeView(host.upMask);
            }
            if (host.showDownMask && host.downMask != null) {
                host.container.removeView(host.downMask);
            }
            return;
        }
        if (host.gravity == 1) {
            host.anchor = host.arrowDown;
            if (host.arrowDown instanceof ArrowView) {
                ((ArrowView) host.arrowDown).setDirection(4);
            }
            // Only the arrow on the target's side stays; the other is hidden.
            host.arrowUp.setVisibility(View.GONE);
        } else {
            host.anchor = host.arrowUp;
            if (host.anchor instanceof ArrowView) {
                ((ArrowView) host.anchor).setDirection(2);
            }
            host.arrowDown.setVisibility(View.GONE);
        }
        host.anchor.setVisibility(View.VISIBLE);
        // With dismissOnOutside set, the chosen arrow is hidden again right after being made
        // visible.
        if (host.dismissOnOutside) {
            host.anchor.setVisibility(View.GONE);
        }
        int[] target = new int[2];
        host.target.getLocationOnScreen(target);
        int[] parent = new int[2];
        host.container.getLocationOnScreen(parent);
        int[] relative = new int[2];
        // The target's horizontal centre in container coordinates, found by subtracting the
        // container's screen position from the target's.
        relative[0] = (target[0] - parent[0]) + (host.target.getMeasuredWidth() / 2);
        if (host.gravity == 1) {
            // Above the target: the target's top minus textSize, taken as dp and converted to
            // pixels.
            relative[1] = (target[1] - parent[1]) - ReaderUtils.dipToPixels(host.target.getContext(), host.textSize);
        } else if (host.gravity == 2) {
            relative[1] = (target[1] - parent[1]) + host.target.getMeasuredHeight() + ReaderUtils.dipToPixels(host.target.getContext(), host.textSize);
        }
        int globalX = relative[0];
        int[] menuLocation = new int[2];
        int widthMenu = host.bubbleView.getMeasuredWidth();
        int widthParent = host.container.getMeasuredWidth();
        // Example: a bubble 200 px wide in a 1080 px container. A target centre at 80 clamps to
        // the left margin, one at 1000 clamps to 1080 minus 200 minus the margin, and one at 500
        // gives 400.
        if (widthMenu / 2 >= globalX) {
            menuLocation[0] = ReaderUtils.dipToPixels(host.container.getContext(), 15.0f);
        } else if (widthMenu / 2 >= widthParent - globalX) {
            menuLocation[0] = (widthParent - widthMenu) - ReaderUtils.dipToPixels(host.container.getContext(), 15.0f);
        } else {
            menuLocation[0] = relative[0] - (host.bubbleView.getMeasuredWidth() / 2);
        }
        if (host.gravity == 1) {
            menuLocation[1] = relative[1] - host.bubbleView.getMeasuredHeight();
        } else if (host.gravity == 2) {
            menuLocation[1] = relative[1];
        }
        // The arrow x is measured from the bubble's left edge: the target centre minus the
        // bubble's left, minus half the wider arrow, so the arrow's middle lines up with the
        // target.
        host.anchor.setX((relative[0] - menuLocation[0]) - Math.max(host.arrowDown.getMeasuredWidth() / 2, host.arrowUp.getMeasuredWidth() / 2));
        host.bubbleView.setX(menuLocation[0]);
        host.bubbleView.setY(menuLocation[1]);
        host.bubbleView.setVisibility(View.VISIBLE);
        if (host.dismissOnTouch) {
            // The slide distance is textSize plus 11 dp. The bubble starts that far below its
            // final y for gravity 1, or above it otherwise, and moves into place while fading in
            // over 300 ms.
            int distance = ReaderUtils.dipToPixels(null, host.textSize + 11.0f);
            float srcY;
            if (host.gravity == 1) {
                srcY = menuLocation[1] + distance;
            } else {
                srcY = menuLocation[1] - distance;
            }
            long duration = 300;
            View v = host.bubbleView;
            float fromY = srcY;
            float toY = menuLocation[1];
            // An earlier animation that is still running is cancelled, so two animators never
            // drive the same view.
            if (host.animator != null && host.animator.isRunning()) {
                host.animator.cancel();
            }
            host.animator = ObjectAnimator.ofPropertyValuesHolder(v, new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f),
                    PropertyValuesHolder.ofFloat("translationY", fromY, toY)
            }).setDuration(duration);
            host.animator.start();
        }
        if (host.showDownMask && host.downMask != null) {
            ViewGroup.LayoutParams layoutParams = host.downMask.getLayoutParams();
            // The mask is sized and placed to cover exactly the target view.
            layoutParams.width = host.target.getMeasuredWidth();
            layoutParams.height = host.target.getMeasuredHeight();
            host.downMask.setLayoutParams(layoutParams);
            int[] targetPosition = new int[2];
            host.target.getLocationOnScreen(targetPosition);
            int[] parentPosition = new int[2];
            host.container.getLocationOnScreen(parentPosition);
            host.downMask.setX(targetPosition[0] - parentPosition[0]);
            host.downMask.setY(targetPosition[1] - parentPosition[1]);
        }
        host.showing = true;
        host.dismissHandler.sendEmptyMessageDelayed(0, host.duration);
    }
}
