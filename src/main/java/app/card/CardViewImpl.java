/*
 * Keeps a RoundRectDrawable card background in step with a RelativeCardView reached through a
 * CardDelegate. Every method casts the delegate to RelativeCardView.CardDelegateImpl. initialize
 * builds the drawable, stores it as both cardBackground and the view's background, sets outline
 * clipping and elevation, records maxElevation as shadowSize, then calls updatePadding. The
 * getters read the stored drawable, so initialize must run before them.
 */
package app.card;

import android.content.res.ColorStateList;

import base.common.ui.view.widget.card.shadow.RoundRectDrawable;
import base.common.ui.view.widget.card.shadow.ShadowPaddingHelper;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

public class CardViewImpl {
    /**
     * Copies the radius and the view's two padding flags into the drawable, then sets shadow
     * padding: zero without compat padding, otherwise helper values rounded up.
     */
    public void updatePadding(CardDelegate view, float radius) {
        RoundRectDrawable background = getCardBackground(view);
        RelativeCardView relativeCardView = ((RelativeCardView.CardDelegateImpl)view).cardView;
        boolean useCompatPadding = relativeCardView.getUseCompatPadding();
        boolean preventCornerOverlap = relativeCardView.getPreventCornerOverlap();
        // The bounds are recomputed and redrawn only when one of the three values differs from
        // what the drawable already holds.
        if (radius != background.radius || background.useCompatPadding != useCompatPadding || background.preventCornerOverlap != preventCornerOverlap) {
            background.radius = radius;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updateBounds(null);
            background.invalidateSelf();
        }
        if (!((RelativeCardView.CardDelegateImpl)view).cardView.getUseCompatPadding()) {
            ((RelativeCardView.CardDelegateImpl)view).setShadowPadding(0, 0, 0, 0);
            return;
        }
        else {
            // After the sync above, this equals the radius argument.
            radius = getCardBackground(view).radius;
            float elevation = getCardBackground(view).shadowSize;
            // Math.ceil rounds up so a fractional shadow is never cut off; 2.3 becomes 3. The
            // horizontal value serves left and right, and the vertical value serves top and
            // bottom.
            int hPadding = (int)Math.ceil(ShadowPaddingHelper.horizontalPadding(radius, elevation, ((RelativeCardView.CardDelegateImpl)view).cardView.getPreventCornerOverlap()));
            int vPadding = (int)Math.ceil(ShadowPaddingHelper.verticalPadding(radius, elevation, ((RelativeCardView.CardDelegateImpl)view).cardView.getPreventCornerOverlap()));
            ((RelativeCardView.CardDelegateImpl)view).setShadowPadding(hPadding, vPadding, hPadding, vPadding);
        }
    }

    public void initialize(CardDelegate view, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable background = new RoundRectDrawable(backgroundColor, radius);
        ((RelativeCardView.CardDelegateImpl)view).cardBackground = background;
        ((RelativeCardView.CardDelegateImpl)view).cardView.setBackgroundDrawable(background);
        RelativeCardView relativeCardView = ((RelativeCardView.CardDelegateImpl)view).cardView;

        relativeCardView.setClipToOutline(true);
        relativeCardView.setElevation(elevation);
        // shadowSize takes maxElevation, not elevation. It must be set before updatePadding, which
        // sizes the padding from it.
        background.shadowSize = maxElevation;
        updatePadding(view, radius);
    }

    public void onReset() {}

    /**
     * Only the view's elevation changes; shadowSize and padding stay as they were.
     */
    public void setElevation(CardDelegate view, float elevation) { ((RelativeCardView.CardDelegateImpl)view).cardView.setElevation(elevation); }

    public float getElevation(CardDelegate view) {
        return ((RelativeCardView.CardDelegateImpl)view).cardView.getElevation();
    }

    /**
     * Returns the maxElevation given to initialize, not the current elevation.
     */
    public float getShadowSize(CardDelegate view) {
        return getCardBackground(view).shadowSize;

    }

    /**
     * Every accessor goes through this cast, so a delegate that is not a
     * RelativeCardView.CardDelegateImpl fails with ClassCastException.
     */
    public final RoundRectDrawable getCardBackground(CardDelegate view) {
        return (RoundRectDrawable) (((RelativeCardView.CardDelegateImpl)view).cardBackground);
    }

    public float getRadius(CardDelegate view) {
        return getCardBackground(view).radius;
    }
}
