package app.bridge;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;

import app.host.core.storage.ReaderController;

/**
 * 小程序用户隔离目录 路径实现
 **/
public class SandboxUserStorage extends AbstractPathInfo {

    public SandboxUserStorage() {
        super();
        File internalDir = ReaderController.getDir(AppbrandContext.getInst().getApplicationContext());
        if (null != internalDir) {
            // If the internal dir is null, file is left unset.
            file = new File(new File(internalDir, "TT/sandbox"), "user/");
        }
    }

    /** 该路径永远有效 */
    @Override
    public boolean isAvailable() {
        // Reports available unconditionally.
        return true;
    }
}
