package app.miniapp.host.ipc.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/**
 * A host-data call that the mini-program side makes by type and that answers at once.
 */
public interface SyncHostDataHandler {

    CrossProcessDataEntity action(@Nullable CrossProcessDataEntity data);

    @NonNull
    String getType();
}
