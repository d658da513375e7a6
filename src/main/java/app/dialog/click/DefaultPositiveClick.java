package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The positive button's action when the caller gives none: it closes the dialog. */
public final class DefaultPositiveClick implements Function2<Dialog, View, Unit> {
    public static final DefaultPositiveClick INSTANCE = new DefaultPositiveClick();

    @Override
    public Unit invoke(Dialog dialog, View view) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
