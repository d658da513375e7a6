/*
 * Describes the activity that hosts the browser: its launch intent, the activity itself, and
 * whether and how it finishes.
 */
package browser.obnovik.bridge;

import android.app.Activity;
import android.content.Intent;

import app.novel.core.BaseBrowserInterface;

public interface ActivityHost extends BaseBrowserInterface {

    Intent getIntent();

    Activity getActivity();

    boolean isFinishing();

    void finish();
}
