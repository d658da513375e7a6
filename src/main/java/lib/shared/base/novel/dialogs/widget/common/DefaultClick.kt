package lib.shared.base.novel.dialogs.widget.common

import android.app.Dialog
import android.view.View

/**
 * The click a dialog's button gets when it is given none (DefaultClickRefA/B/C): it closes the
 * dialog.
 */
fun defaultClickFun(dialog: Dialog, view: View) {
    dialog.dismiss()
}
