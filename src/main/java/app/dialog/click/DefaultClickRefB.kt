/*
 * Exposes defaultClickFun as one shared reference object that can be passed wherever a (Dialog,
 * View) callback is expected.
 */
package app.dialog.click

import android.app.Dialog
import android.view.View

import kotlin.jvm.internal.FunctionReferenceImpl

import app.novel.dialogs.BaseDialog2
import lib.shared.base.novel.dialogs.widget.common.defaultClickFun

object DefaultClickRefB : FunctionReferenceImpl(2, BaseDialog2::class.java, "defaultClickFun", "defaultClickFun(Landroid/app/Dialog;Landroid/view/View;)V", 1), (Dialog, View) -> Any? {
    /**
     * Forwards both arguments unchanged and returns Unit.
     */
    override fun invoke(dialog: Dialog, view: View) {
        defaultClickFun(dialog, view)
    }
}
