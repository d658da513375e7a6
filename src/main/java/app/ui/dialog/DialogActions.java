/*
 * Marker interface that adds nothing to DialogInterface.
 */
package app.ui.dialog;

import android.content.DialogInterface;

public interface DialogActions extends DialogInterface {

}
