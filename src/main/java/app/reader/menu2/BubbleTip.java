/*
 * Shows a tooltip bubble over the activity's content view, configured through Builder. show
 * inflates the bubble lazily, adds the optional masks and then the bubble to the container while
 * the bubble is invisible, and posts a PopupPositioner to the target to place it. The showing flag
 * decides whether show and dismiss act. dismiss removes the added views, notifies the listener and
 * nulls every view reference, so the tip needs a new target before it can show again. A click on
 * the bubble or a mask reports onTipClicked, then dismisses.
 */
package app.reader.menu2;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.reader.view.ArrowView;
import com.example.novelaarmerge.R;

import lib.stats.tracker.click.ViewClickTracker;

public class BubbleTip implements View.OnClickListener {
    public boolean dismissOnOutside;
    public boolean dismissOnTouch = false;
    public ViewGroup container;
    public View bubbleView;
    public Drawable imageDrawable = null;
    /**
     * Display time in milliseconds; setDuration also falls back to this 7000 default for
     * non-positive values.
     */
    public int duration = 7 * 1000;
    public float textSize = 2.0F;
    /**
     * ARGB black at about 80% opacity (0xCC of 0xFF); initBubble applies it to the text background
     * and both arrows.
     */
    public int bgColor = 0xCC000000;
    public int textColor = Color.WHITE;
    public TextView textView;
    public ImageView imageView;
    public View anchor;
    public View target;
    public Listener listener;
    public int gravity = Gravity.CENTER_HORIZONTAL;
    /**
     * Created in initBubble; dismiss cancels its pending message 0 and then drops it.
     */
    public WeakMenuHandler dismissHandler;
    public View arrowUp;
    public View arrowDown;
    public boolean showUpMask;
    public boolean showDownMask;
    public View upMask;
    public View downMask;
    public boolean showing;
    public String text;

    public ObjectAnimator animator;

    public interface Listener {
        void onTipShown();

        void onTipDismissed();

        void onTipClicked();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Each setter writes straight into this one instance and returns the builder for chaining.
         */
        public BubbleTip tip = new BubbleTip();

        public Builder setTarget(View target) {
            tip.target = target;
            if (target != null) {
                // The root's android.R.id.content view becomes the container, so the bubble
                // overlays the whole content area; a null target leaves container as it was.
                tip.container = (ViewGroup) target.getRootView().findViewById(android.R.id.content);
            }
            return this;
        }

        public Builder setDuration(int duration) {
            // Example: setDuration(0) or setDuration(-5) stores 7000, while setDuration(3000)
            // stores 3000.
            tip.duration = duration > 0 ? duration : 7 * 1000;
            return this;
        }

        public Builder setImage(Drawable imageDrawable) {
            tip.imageDrawable = imageDrawable;
            return this;
        }

        public Builder setTextSize(float textSize) {
            tip.textSize = textSize;
            return this;
        }

        public Builder setDismissOnOutside(boolean dismiss) {
            tip.dismissOnOutside = dismiss;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismiss) {
            tip.dismissOnTouch = dismiss;
            return this;
        }

        public Builder setGravity(int gravity) {
            tip.gravity = gravity;
            return this;
        }

    }

    public void show() {
        // Proceeds when text, target and container are all set, or whenever an image is set.
        boolean ok = (!TextUtils.isEmpty(text) && target != null && container != null) || imageDrawable != null;
        if (!ok) return;
        if (canShow()) {
            initBubble();
            if (showUpMask && upMask != null) {
                removeFromParent(upMask);
                container.addView(upMask);
            }
            if (showDownMask && downMask != null) {
                removeFromParent(downMask);
                container.addView(downMask);
            }
            // Detached from any earlier parent so addView does not throw; adding the masks first
            // puts the bubble above them in drawing order.
            removeFromParent(bubbleView);
            container.addView(bubbleView);
            // Kept invisible here; placement is left to the PopupPositioner posted below.
            bubbleView.setVisibility(View.INVISIBLE);
            textView.setText(text);
            textView.setTextColor(textColor);
            // An image replaces the text: the text view is hidden and the image view shown.
            if (imageDrawable != null) {
                textView.setVisibility(View.GONE);
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageDrawable(imageDrawable);
                }
            }
            target.post(new PopupPositioner(this));
            if (listener != null) listener.onTipShown();
        }
    }

    public boolean canShow() {
        return !showing;
    }

    public final void initBubble() {
        if (bubbleView == null) {
            // Inflating with container as root but without attaching gives the bubble matching
            // layout params. After dismiss nulls bubbleView, the next show inflates again.
            bubbleView = LayoutInflater.from(target.getContext()).inflate(R.layout.bubble_tip, container, false);
            textView = (TextView) bubbleView.findViewById(R.id.bubble_text);
            imageView = (ImageView) bubbleView.findViewById(R.id.bubble_image_view);
            arrowUp = bubbleView.findViewById(R.id.bubble_arrow_up);
            arrowDown = bubbleView.findViewById(R.id.bubble_arrow_down);

            bubbleView.setOnClickListener(this);
            Drawable background = textView.getBackground();
            // The background color changes only when it is a GradientDrawable; other drawables
            // keep their own colors.
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background).setColor(bgColor);
            }
            if (arrowUp instanceof ArrowView) {
                ((ArrowView) arrowUp).setArrowViewColor(bgColor);
            }
            if (arrowDown instanceof ArrowView) {
                ((ArrowView) arrowDown).setArrowViewColor(bgColor);
            }
            dismissHandler = new WeakMenuHandler(BubbleTip.this);
            upMask = new View(target.getContext());
            // When shown, the up mask fills the container, so a tap anywhere outside the bubble
            // reaches onClick and dismisses the tip.
            upMask.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            upMask.setOnClickListener(this);
            downMask = new View(target.getContext());
            downMask.setOnClickListener(this);

        }
    }

    public void dismiss() {
        if (showing && container != null && bubbleView != null) {
            // Cancelled first so no animation keeps running on a view that is being removed.
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            if (showUpMask && upMask != null) {
                container.removeView(upMask);
            }
            if (showDownMask && downMask != null) {
                container.removeView(downMask);
            }
            container.removeView(bubbleView);
            showing = false;
            if (dismissHandler != null)
                dismissHandler.removeMessages(0);
            if (listener != null) {
                listener.onTipDismissed();
            }
            // All references are dropped so the tip keeps no views after dismissal; to reuse it,
            // target and text must be set again.
            this.container = null;
            this.bubbleView = null;
            this.anchor = null;
            this.textView = null;
            this.imageView = null;
            this.target = null;
            this.listener = null;
            this.dismissHandler = null;
            this.arrowUp = null;
            this.arrowDown = null;
            this.upMask = null;
            this.downMask = null;
            this.animator = null;
            this.text = null;
        }
    }

    public final void removeFromParent(View v) {
        if (v != null && v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    @Override
    public void onClick(View v) {
        // Logs the click first; the listener then gets onTipClicked before dismiss triggers
        // onTipDismissed.
        ViewClickTracker.ClickTracker.trackClick(v);
        if (listener != null) {
            listener.onTipClicked();
        }
        dismiss();
    }
}
