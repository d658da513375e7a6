package app.activity.proxy.health.verify;

/** The real-name verification's callbacks. */
public final class VerifyCallbacks {

    private VerifyCallbacks() {
    }

    /** The platform's answer to the name and id card the user filled in. */
    public interface ResultListener {
        void onVerifyPassed();

        void onVerifyFailed(String msg);

        /** "normal" (the play-time limit) or "payment". */
        String getVerifyType();
    }
}
