/*
 * Supplies a DialogFragment template whose subclasses give a layout id and override small hooks
 * for window size, gravity, dim, animation, outside touch and back-key handling. The view is
 * inflated and bound in the view callbacks, and the window attributes are applied in onStart, once
 * the dialog window exists and after initView has run; the binding is released in onDestroyView.
 */
package app.ui.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the board's dialogs: inflates getLayoutId, binds the @BindView fields and runs
 * initView; the window takes the size, gravity, dim, animation and outside-touch rule the
 * subclass gives. With shouldInterceptBackKey the back key does not close the dialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void initView(View view) {
    }

    public int getWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public int getWindowAnimations() {
        return 0;
    }

    public boolean shouldInterceptBackKey() {
        return false;
    }

    public void showDialog(FragmentManager manager) {
        // Showing after the manager has saved its state would throw IllegalStateException, so the
        // dialog is quietly not shown then; the simple class name serves as the fragment tag.
        if (manager == null || manager.isStateSaved()) {
            return;
        }
        show(manager, getClass().getSimpleName());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Returning true consumes the key, so Back closes the dialog only when
        // shouldInterceptBackKey is false; other keys pass through.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK && shouldInterceptBackKey());
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Read after initView, so a rule that depends on the parsed arguments applies.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        Window window = dialog.getWindow();
        // A transparent window background lets the inflated layout's own shape and corners show.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = getWidth();
        params.height = getHeight();
        params.gravity = getGravity();
        params.dimAmount = getDimAmount();
        // Zero means no override, so the platform's default window animation stays.
        if (getWindowAnimations() != 0) {
            params.windowAnimations = getWindowAnimations();
        }
        window.setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view goes before the fragment does, so bindings are released here and the field
        // nulled so a second call does nothing.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
