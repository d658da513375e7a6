package app.bridge.api;

import androidx.annotation.NonNull;

import app.bridge.AppActionErrorBase;
import app.bridge.ApiInfoEntity;
import app.bridge.ApiInvokeInfo;
import com.bytedance.miniapp.SandboxAppApiRuntime;

/**
 * openAwemeUserProfile: opens the profile page of the program's short-video account. Needs the
 * account's uid; this app has no short-video pages to open, so it answers not supported.
 */
public final class OpenAwemeUserProfileApi extends AppActionErrorBase {
    public OpenAwemeUserProfileApi(@NonNull SandboxAppApiRuntime sandboxAppApiRuntime, @NonNull ApiInfoEntity apiInfoEntity) {
        super(sandboxAppApiRuntime, apiInfoEntity);
    }

    @Override
    public void execute(@NonNull ApiInvokeInfo apiInvokeInfo) {
        String uid = apiInvokeInfo.getParam("uid", String.class);
        if (uid == null || uid.isEmpty()) {
            reportUidNull();
            return;
        }
        reportUnsupportedFeature();
    }
}
