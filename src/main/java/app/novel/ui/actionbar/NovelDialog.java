package app.novel.ui.actionbar;

import android.app.Activity;
import android.app.Dialog;

import app.novel.core.BaseBrowserInterface;
import novelsdk.core.app.dialog.BaseDialog2;
import novelsdk.core.app.dialog.DialogBuilder;
import novelsdk.core.app.dialog.DialogParams;

/**
 * Thin subclass of BaseDialog2. The overridden lifecycle methods only delegate to the superclass.
 */
public class NovelDialog extends BaseDialog2 implements BaseBrowserInterface {

    public NovelDialog(Activity activity) {
        super(activity);
    }

    /**
     * Static passthrough to BaseDialog2.hideDialog.
     */
    public static void hideDialog(Dialog dialog) {
        BaseDialog2.hideDialog(dialog);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void show(int i, boolean z) {
        super.show(i, z);
    }

    @Override
    public void recycle() {
        super.recycle();
    }

    public static class Params extends DialogParams implements BaseBrowserInterface {

        /**
         * Holds the DialogParams built by the base builder. applyButtonParams and applyTitleParams
         * assign this field, not the Params object itself.
         */
        public DialogParams baseParams;

        public Params(DialogParams dialogParams) {
            baseParams = dialogParams;
        }

        /**
         * The overrides return this so a chain keeps the builder instance. The set* methods make
         * the same calls with a ParamsBuilder return type, so builder-specific calls can follow.
         */
        public static class ParamsBuilder extends DialogBuilder implements BaseBrowserInterface {

            @Override
            public DialogBuilder countEnabled(boolean z) {
                super.countEnabled(z);
                return this;
            }

            @Override
            public DialogBuilder maxEnabled(boolean z) {
                super.maxEnabled(z);
                return this;
            }

            @Override
            public DialogBuilder flagEnabled(boolean z) {
                super.flagEnabled(z);
                return this;
            }

            @Override
            public DialogBuilder countValue(int i) {
                super.countValue(i);
                return this;
            }

            @Override
            public DialogBuilder maxValue(int i) {
                super.maxValue(i);
                return this;
            }

            @Override
            public Params build() {
                // Wraps the base result so it can be passed to applyButtonParams or
                // applyTitleParams.
                return new Params(super.build());
            }

            public ParamsBuilder setCountValue(int i) {
                super.countValue(i);
                return this;
            }

            public ParamsBuilder setCountEnabled(boolean z) {
                super.countEnabled(z);
                return this;
            }

            public ParamsBuilder setMaxValue(int i) {
                super.maxValue(i);
                return this;
            }

            public ParamsBuilder setMaxEnabled(boolean z) {
                super.maxEnabled(z);
                return this;
            }

            public ParamsBuilder setFlagEnabled(boolean z) {
                super.flagEnabled(z);
                return this;
            }
        }
    }

    public void applyButtonParams(Params params) {
        // Replaces buttonParams with the wrapped base params; a null params throws
        // NullPointerException.
        buttonParams = params.baseParams;
    }

    public void applyTitleParams(Params params) {
        titleParams = params.baseParams;
    }

    @Override
    public void show() {
        // show() calls show(1), which calls show(1, false), so all overloads end in show(int,
        // boolean).
        show(1);
    }

    @Override
    public void show(int i) {
        show(i, false);
    }
}
