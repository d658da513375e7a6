/*
 * Supplies a view on request, so callers need not know which object builds it.
 */
package app.reader.menu2;

import android.view.View;

public interface BitmapViewProvider {
    View getBitmapView();
}
