package base.common.ui.view.widget.card.shadow;

/**
 * The room a card leaves for its shadow: the shadow's size at the sides, one and a half times it
 * above and below (the light falls from above); preventing corner overlap adds the part of the
 * corner that the rounding cuts away (1 - cos 45°).
 */
public final class ShadowPaddingHelper {
    public static final double COS_45 = Math.cos(Math.toRadians(45));
    public static final float SHADOW_MULTIPLIER = 1.5f;

    private ShadowPaddingHelper() {
    }

    public static float verticalPadding(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
        float padding = maxShadowSize * SHADOW_MULTIPLIER;
        return addPaddingForCorners ? (float) (padding + (1 - COS_45) * cornerRadius) : padding;
    }

    public static float horizontalPadding(float cornerRadius, float maxShadowSize, boolean addPaddingForCorners) {
        return addPaddingForCorners ? (float) (maxShadowSize + (1 - COS_45) * cornerRadius) : maxShadowSize;
    }
}
