package appbrand.base.runtime.process.support;

import androidx.annotation.Nullable;

import com.tt.miniapphost.process.data.CrossProcessCallEntity;
import com.tt.miniapphost.process.data.CrossProcessDataEntity;

/**
 * Makes one synchronous call to another process and gives its answer.
 */
public interface IpcCaller {
    @Nullable
    CrossProcessDataEntity call(CrossProcessCallEntity entity);
}
