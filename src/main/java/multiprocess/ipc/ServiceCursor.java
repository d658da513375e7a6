package multiprocess.ipc;

import android.database.MatrixCursor;
import android.os.Bundle;

/**
 * The empty cursor ServiceContentProvider answers with; the service binder bundle travels to the
 * other process as its extras.
 */
public class ServiceCursor extends MatrixCursor {
    public final Bundle extras;

    public ServiceCursor(Bundle extras) {
        super(new String[0]);
        this.extras = extras;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }
}
