package app.bridge;

import org.jetbrains.annotations.NotNull;

import app.bridge.api.base.BaseAppContext;
import service.context.BaseService;

@kotlin.Metadata(bv = {1, 0, 3}, d1 = "\0$\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0001\u000bB\r\u0012\u0006\u0010\u0003\u001a\u00020\u0002\u00a2\u0006\u0002\u0010\u0004J\b\u0010\u0005\u001a\u00020\u0006H&J\u0010\u0010\u0007\u001a\u00020\b2\u0006\u0010\t\u001a\u00020\nH&\u00a8\u0006\f", d2 = {"Lcom/bytedance/bdp/appbase/service/protocol/device/DeviceService;", "Lcom/bytedance/bdp/appbase/base/ContextService;", "Lcom/bytedance/bdp/appbase/base/SandboxAppContext;", "context", "(Lcom/bytedance/bdp/appbase/base/SandboxAppContext;)V", "getDeviceInfo", "Lcom/bytedance/bdp/appbase/service/protocol/device/DeviceInfo;", "scanCode", "", "scanCodeResultListener", "Lcom/bytedance/bdp/appbase/service/protocol/device/DeviceService$ScanCodeResultListener;", "ScanCodeResultListener", "bdp-appbase_baseRelease"}, k = 1, mv = {1, 1, 16})
public abstract class DeviceService extends BaseService<BaseAppContext> {
    public DeviceService(@NotNull BaseAppContext context) {
        super(context);
    }

    @NotNull
    public abstract DeviceInfo getDeviceInfo();

    public abstract void scanCode(@NotNull ScanCodeResultListener scanCodeResultListener);

    public interface ScanCodeResultListener {
        void onScanFail();

        void onScanSuccess();
    }
}
