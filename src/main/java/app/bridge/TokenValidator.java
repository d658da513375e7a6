/*
 * Looks up the stored session for the given key and reports whether one exists, along with its
 * value.
 */
package app.bridge;

import android.text.TextUtils;

public class TokenValidator implements NativeCallback {
    @Override
    public void invoke(String token, NativeCallback.ResultCallback resultCallback) {
        String verifiedToken = SessionStore.getSession(token);
        resultCallback.onResult(!TextUtils.isEmpty(verifiedToken), verifiedToken);
    }
}
