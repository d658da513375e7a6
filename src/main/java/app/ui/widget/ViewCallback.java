/*
 * Generic interface bounded to View types; it declares no methods.
 */
package app.ui.widget;

import android.view.View;

public interface ViewCallback<T extends View> {

}
