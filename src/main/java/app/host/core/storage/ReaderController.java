package app.host.core.storage;

import android.content.Context;

import java.io.File;

/**
 * The internal folder of the mini programs' storage: their sandboxes lie under TT/sandbox in it.
 */
public final class ReaderController {

    private ReaderController() {
    }

    public static File getDir(Context context) {
        return context.getFilesDir();
    }

    /** The folder of the local test bundle, which the debug settings' switch clears when turned off. */
    public static File getLocalTestDir(Context context) {
        return new File(getDir(context), "local_test");
    }
}
