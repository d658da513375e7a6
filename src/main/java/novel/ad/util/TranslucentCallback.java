package novel.ad.util;

import novel.ui.translucent.TranslucentConversionListener;

/** Told whether an activity's translucent conversion finished. */
public interface TranslucentCallback extends TranslucentConversionListener {
    void onTranslucentConversionComplete(boolean drawComplete);
}
