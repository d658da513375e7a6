package app.splash2;

/**
 * Told when a splash screen has gone.
 */
public interface FinishCallback {
    void onFinished();
}
