package lib.shared.base.novel.dialogs.widget.common

import android.app.Dialog
import android.view.View

/** A dialog button's click when none is given: it closes the dialog. */
fun defaultClickFun(dialog: Dialog, view: View) {
    dialog.dismiss()
}
