package app.slide;

import novel.ad.util.TranslucentCallback;

/**
 * Told whether the activity behind a sliding panel became translucent; the conversion's answer
 * (onTranslucentConversionComplete) arrives here as onTranslucentChanged.
 */
public interface SlideDelegate extends TranslucentCallback {
    void onTranslucentChanged(boolean isTranslucent);

    @Override
    default void onTranslucentConversionComplete(boolean drawComplete) {
        onTranslucentChanged(drawComplete);
    }
}
