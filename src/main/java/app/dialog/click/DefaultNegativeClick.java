package app.dialog.click;

import android.app.Dialog;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** The negative button's action when the caller gives none: it closes the dialog. */
public final class DefaultNegativeClick implements Function2<Dialog, View, Unit> {
    public static final DefaultNegativeClick INSTANCE = new DefaultNegativeClick();

    @Override
    public Unit invoke(Dialog dialog, View view) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
