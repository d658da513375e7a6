/*
 * Callback contract with four entry points: a text message, an int code with optional data entity,
 * a request task, and a status.
 */
package app.bridge;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

public interface CrossProcessCallback2 {
    void onMessage(@NonNull String message);

    void onData(int what, @Nullable CrossProcessDataEntity dataEntity);

    void onRequest(@NonNull ApiTask request);

    void onStatus(int status);
}
