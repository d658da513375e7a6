package app.novel.shelf2;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;

import app.shelf.item.ShelfAnimatable;

/**
 * Listener for animation updates of the edit bar in the shelf.
 */
public class EditBarAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final NovelShelfEditActivity activity;
    private final int offset;

    public EditBarAnimationListener(NovelShelfEditActivity activity, int offset) {
        this.activity = activity;
        this.offset = offset;
    }

    /**
     * Called when the animation value is updated.
     * @param animation The animation that triggered the update event.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // At fraction 0 every view sits fully displaced. At 1 all are at rest.
        float currentProgress = animation.getAnimatedFraction();

        // Each view is optional and null-checked separately. For example, offset 200 at fraction
        // 0.25 shifts the container down by 150.
        if(this.activity.shelfContainer !=null){

            // Translates the shelf container vertically based on current progress and offset.
            this.activity.shelfContainer.setTranslationY(this.offset * (1.0f - currentProgress));

            // Set the animation progress of each shelf item.
            for (int i = 0; i < this.activity.shelfContainer.getChildCount(); i++) {
                View child = this.activity.shelfContainer.getChildAt(i);
                if (child instanceof ShelfAnimatable) {
                    ((ShelfAnimatable)child).setProgress(currentProgress);
                }
            }
        }

        // The negative translation slides the edit bar in from above by its full height.
        if(this.activity.editBar !=null){
            // Translates the edit bar vertically based on current progress and its height.
            this.activity.editBar.setTranslationY(0 - ((1.0f -currentProgress) * this.activity.editBarHeight));
        }

        // The positive translation slides the bottom bar in from below by its full height.
        if(this.activity.bottomBar !=null){
            // Translates the bottom bar vertically based on current progress and its height.
            this.activity.bottomBar.setTranslationY(this.activity.bottomBarHeight * (1.0f -currentProgress));
        }
    }
}
