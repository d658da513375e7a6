/*
 * Sets the inherited file field to temp/ under TT/sandbox in the directory that ReaderController
 * returns; when that directory is null, the field is left unset.
 */
package app.bridge;

import android.content.Context;

import com.tt.miniapphost.AppbrandContext;

import java.io.File;

import app.host.core.storage.ReaderController;

public class SandboxTempDir extends AbstractPathInfo {
    public SandboxTempDir() {
        Context context = AppbrandContext.getInst().getApplicationContext();
        File sandboxRoot = ReaderController.getDir(context);
        if (sandboxRoot != null) {
            File sandBox = new File(sandboxRoot, "TT/sandbox");
            file = new File(sandBox, "temp/");
        }
    }
    
    @Override
    public boolean isAvailable() {
        // Returns true whether or not a root directory was found.
        return true;
    }
}
