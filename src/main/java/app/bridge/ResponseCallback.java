/*
 * OkHttp Callback whose onResponse only forwards to the abstract handleResponse.
 */
package app.bridge;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ResponseCallback implements Callback {
    /**
     * Subclasses must still implement Callback.onFailure, which this class leaves unimplemented.
     */
    public abstract void handleResponse(Call call, @NonNull Response response) throws IOException;

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        handleResponse(call, response);
    }
}
