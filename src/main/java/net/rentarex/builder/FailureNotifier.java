/*
 * Runnable that passes a stored exception to a ResponseHandler's onFailure when run; the CosSign
 * argument is accepted but not stored.
 */
package net.rentarex.builder;

import app.novel.sdk.net.callback.ResponseHandler;

public class FailureNotifier implements Runnable {
    public FailureNotifier(CosSign cosSign, ResponseHandler callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    public final ResponseHandler callback;
    public final Exception error;

    @Override
    public void run() {
        callback.onFailure(this.error);
    }
}
