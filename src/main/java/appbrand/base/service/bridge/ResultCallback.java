package appbrand.base.service.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

import app.bridge.CrossProcessCallback;

/**
 * Told the answer of a synchronous cross-process call (null and false when it could not be made);
 * what it returns is what the caller gets.
 */
public interface ResultCallback extends CrossProcessCallback {
    @Nullable
    CrossProcessDataEntity deliverResult(String callType, @Nullable CrossProcessDataEntity result, boolean success);
}
