/*
 * Extends BaseDialog2 with a nested Params wrapper and a ParamsBuilder whose setters return the
 * builder for chaining. build() wraps the DialogParams produced by the base builder in a Params.
 * applyButtonParams and applyTitleParams unwrap that value into the dialog's buttonParams and
 * titleParams fields. show() and show(mode) both lead to show(mode, force), with mode 1 and force
 * false as defaults.
 */
package app.novel.ui.actionbar;

import android.app.Activity;
import android.app.Dialog;

import app.novel.core.BaseBrowserInterface;
import novelsdk.core.app.dialog.BaseDialog2;
import novelsdk.core.app.dialog.DialogBuilder;
import novelsdk.core.app.dialog.DialogParams;

public class NovelDialog extends BaseDialog2 implements BaseBrowserInterface {

    public NovelDialog(Activity activity) {
        super(activity);
    }

    /**
     * Static pass-through to the base class helper with the same dialog.
     */
    public static void hideDialog(Dialog dialog) {
        BaseDialog2.hideDialog(dialog);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void show(int mode, boolean force) {
        super.show(mode, force);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    public static class Params extends DialogParams implements BaseBrowserInterface {

        /**
         * Holds the settings from the base builder; applyButtonParams and applyTitleParams read
         * only this field, not the fields Params inherits.
         */
        public DialogParams baseParams;

        public Params(DialogParams dialogParams) {
            baseParams = dialogParams;
        }

        public static class ParamsBuilder extends DialogBuilder implements BaseBrowserInterface {

            /**
             * These overrides return this, so a chain that uses the inherited names stays on this
             * builder, although their declared type is still DialogBuilder.
             */
            @Override
            public DialogBuilder countEnabled(boolean enabled) {
                super.countEnabled(enabled);
                return this;
            }

            @Override
            public DialogBuilder maxEnabled(boolean enabled) {
                super.maxEnabled(enabled);
                return this;
            }

            @Override
            public DialogBuilder flagEnabled(boolean enabled) {
                super.flagEnabled(enabled);
                return this;
            }

            @Override
            public DialogBuilder countValue(int value) {
                super.countValue(value);
                return this;
            }

            @Override
            public DialogBuilder maxValue(int value) {
                super.maxValue(value);
                return this;
            }

            /**
             * Covariant return type, so callers get a Params directly with the base builder's
             * result inside.
             */
            @Override
            public Params build() {
                return new Params(super.build());
            }

            /**
             * The set* methods do the same work as the overrides above but are typed to return
             * ParamsBuilder, so a chain of set* calls needs no casts.
             */
            public ParamsBuilder setCountValue(int value) {
                super.countValue(value);
                return this;
            }

            public ParamsBuilder setCountEnabled(boolean enabled) {
                super.countEnabled(enabled);
                return this;
            }

            public ParamsBuilder setMaxValue(int value) {
                super.maxValue(value);
                return this;
            }

            public ParamsBuilder setMaxEnabled(boolean enabled) {
                super.maxEnabled(enabled);
                return this;
            }

            public ParamsBuilder setFlagEnabled(boolean enabled) {
                super.flagEnabled(enabled);
                return this;
            }
        }
    }

    /**
     * Replaces the dialog's button settings with the wrapped DialogParams; a Params whose
     * baseParams is null sets the field to null.
     */
    public void applyButtonParams(Params params) {
        buttonParams = params.baseParams;
    }

    /**
     * Works like applyButtonParams but fills titleParams, so one Params instance can be applied to
     * either field.
     */
    public void applyTitleParams(Params params) {
        titleParams = params.baseParams;
    }

    /**
     * For example, show() calls show(1), which calls show(1, false), and that reaches the base
     * class implementation.
     */
    @Override
    public void show() {
        show(1);
    }

    @Override
    public void show(int mode) {
        show(mode, false);
    }
}
