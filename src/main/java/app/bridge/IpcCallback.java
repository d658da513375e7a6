package app.bridge;

import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/**
 * Answers a call from the other process; finish tells whether this is the call's last answer.
 */
public interface IpcCallback {

    void dispatch(CrossProcessDataEntity data, boolean finish);
}
