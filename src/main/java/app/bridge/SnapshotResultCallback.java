package app.bridge;

import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/**
 * Receives the previous program page's snapshot that the host process sends back (null while the
 * call starts or when there is none).
 */
public interface SnapshotResultCallback {

    void onResult(@Nullable CrossProcessDataEntity result);
}
