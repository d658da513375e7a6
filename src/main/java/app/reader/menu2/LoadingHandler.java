/*
 * Delivers LoadingOverlay's delayed close message while holding the overlay only weakly, so a
 * queued message does not keep it from being collected. On MSG_CLOSE it clears any further queued
 * close messages and calls the dismiss listener; it does not hide the overlay view.
 */
package app.reader.menu2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class LoadingHandler extends Handler {
    public WeakReference<LoadingOverlay> overlayRef;

    public LoadingHandler(LoadingOverlay loadingOverlay) {
        this.overlayRef = new WeakReference<>(loadingOverlay);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.overlayRef != null) {
            LoadingOverlay loadingOverlay = this.overlayRef.get();
            // If the overlay has been collected, the message is dropped silently.
            if (loadingOverlay != null) {
                switch (message.what) {
                    case LoadingOverlay.MSG_CLOSE /*1*/:
                        loadingOverlay.hideHandler.removeMessages(LoadingOverlay.MSG_CLOSE);
                        if (loadingOverlay.dismissListener != null) {
                            loadingOverlay.dismissListener.onDismissed();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
