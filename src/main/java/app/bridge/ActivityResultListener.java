/*
 * Contract for a component that may consume an activity result once ready.
 */
package app.bridge;

import android.content.Intent;

public interface ActivityResultListener {
    boolean isReady();
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
