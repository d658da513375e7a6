package app.sdk.host;

import android.content.Intent;

/**
 * A host plugin offered the container's activity results; true when it took the result.
 */
public interface ActivityResultPlugin {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
