/*
 * Builds a non-cancelable, centred shortcut dialog from a ShortcutTextBinder and shows it. It
 * first checks that the context is an Activity and that a title or content exists, then inflates
 * the layout and binds the texts. It posts DialogLayoutAdjuster to recentre single-part layouts,
 * since heights only exist after layout. Scale-and-fade animations open and close the dialog:
 * ShowAnimatorListener starts the enter set, ConfirmClickListener starts the exit set, and
 * AdListener receives the same exit set.
 */
package shortcutdialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.bridge.CubicBezierInterpolator;

import com.tt.miniapp.R;

public class ShortcutDialog {

    /**
     * Returns the shown dialog, or null if binder is null, the context is not an Activity, neither
     * title nor content qualifies, or the activity is finishing or destroyed.
     */
    public static Dialog show(ShortcutTextBinder binder, ShortcutDialogCallback listener) {
        if (binder == null) {
            return null;
        }

        // 先确保是Activity
        Context context = binder.context;
        // The empty branch just lets an Activity through; the later casts to Activity depend on
        // this check.
        if (context instanceof Activity) {

        } else {
            return null;
        }

        // 再验证前置条件
        boolean hasTitle = false;
        ButtonInfo titleInfo = binder.titleInfo;
        if (titleInfo != null) {
            BookDirectory span = titleInfo.getText();
            // A title counts only when its text is non-empty, whatever its visible flag says.
            if (span != null && !TextUtils.isEmpty(span.getText())) {
                hasTitle = true;
            }
        }
        boolean hasContent = false;
        TextBlock textBlockContent = binder.contentInfo;
        // Content counts when its list has at least one item, even if those items carry empty
        // text.
        if (textBlockContent != null && textBlockContent.getItems() != null && !textBlockContent.getItems().isEmpty()) {
            hasContent = true;
        }
        // 都不符合就灰溜溜地回去
        if (!hasTitle && !hasContent) {
            return null;
        }

        final Dialog dialog = new Dialog(context, R.style.microapp_m_DialogTheme);

        View rootView = LayoutInflater.from(context).inflate(R.layout.microapp_m_shortcut_dialog, null);
        dialog.setContentView(rootView);

        // With both flags false, neither the back key nor an outside touch closes the dialog; the
        // button listeners drive closing.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView titleText = rootView.findViewById(R.id.microapp_m_tv_title);
        ScrollView scrollView = rootView.findViewById(R.id.microapp_m_sv_content_container);
        LinearLayout buttonLayout = rootView.findViewById(R.id.microapp_m_ll_buttons_container);
        TextView contentText = rootView.findViewById(R.id.microapp_m_tv_content);
        TextView cancelButton = rootView.findViewById(R.id.microapp_m_tv_cancel);
        TextView confirmButton = rootView.findViewById(R.id.microapp_m_tv_confirm);

        // 标题文本
        ButtonInfo buttonTextTitle = binder.titleInfo;
        // A null titleInfo or contentInfo is hidden below. confirmInfo and cancelInfo are
        // dereferenced and must be non-null.
        if (buttonTextTitle != null) {
            // bindSpan ignores a null text item, leaving the title view as inflated.
            binder.bindSpan(titleText, buttonTextTitle.getText());

            // 控制显影
            titleText.setVisibility(buttonTextTitle.isVisible() ? View.VISIBLE : View.GONE);

            // 文本布局
            titleText.setGravity(buttonTextTitle.getGravity());
        }

        // 内容文本
        TextBlock buttonTextContent = binder.contentInfo;
        if (buttonTextContent != null) {
            binder.bindSpans(contentText, buttonTextContent.getItems());
            contentText.setVisibility(buttonTextContent.isVisible() ? View.VISIBLE : View.GONE);
            contentText.setGravity(buttonTextContent.getGravity());
        }

        // 特殊情况处理
        if (!hasTitle) {
            // This overrides the visible flag, so a title without text is hidden even when marked
            // visible; the same holds for content below.
            titleText.setVisibility(View.GONE);
        }

        if (!hasContent) {
            contentText.setVisibility(View.GONE);
        }

        // 布局完成后重新调整 padding，让内容居中
        titleText.post(new DialogLayoutAdjuster(contentText, context, rootView, buttonLayout, titleText, scrollView));

        // 按钮文本
        binder.bindSpan(confirmButton, binder.confirmInfo.getText());

        binder.bindSpan(cancelButton, binder.cancelInfo.getText());

        // Both animation sets share this ease-out curve, and each animator keeps its own duration
        // inside its set.
        CubicBezierInterpolator interpolator = (new CubicBezierInterpolator(0.14, 1.00, 0.34, 1));

        // Opening grows the view from zero scale over 350 ms, while the fade-in finishes after 100
        // ms.
        ObjectAnimator showX = ObjectAnimator.ofFloat(rootView, "scaleX", 0.0f, 1.0f).setDuration(350);
        ObjectAnimator showY = ObjectAnimator.ofFloat(rootView, "scaleY", 0.0f, 1.0f).setDuration(350);
        ObjectAnimator alphaShow = ObjectAnimator.ofFloat(rootView, "alpha", 0.0f, 1.0f).setDuration(100);

        AnimatorSet animatorSetShow = new AnimatorSet();
        animatorSetShow.play(alphaShow).with(showX).with(showY);
        animatorSetShow.setInterpolator(interpolator);

        // onShow 过程中调用动画
        dialog.setOnShowListener(new ShowAnimatorListener(animatorSetShow));

        // Closing shrinks over 450 ms, but the fade ends at 150 ms and its listener then dismisses
        // the dialog, so the window closes before the shrink completes.
        ObjectAnimator dismissX = ObjectAnimator.ofFloat(rootView, "scaleX", 1.0f, 0.0f).setDuration(450);
        ObjectAnimator dismissY = ObjectAnimator.ofFloat(rootView, "scaleY", 1.0f, 0.0f).setDuration(450);
        ObjectAnimator alphaAnimatorDismiss = ObjectAnimator.ofFloat(rootView, "alpha", 1.0f, 0.0f).setDuration(150);
        alphaAnimatorDismiss.addListener(new DismissAnimatorListener(dialog));

        AnimatorSet animatorSetDismiss = new AnimatorSet();
        animatorSetDismiss.play(alphaAnimatorDismiss).with(dismissX).with(dismissY);
        animatorSetDismiss.setInterpolator(interpolator);

        confirmButton.setOnClickListener(new ConfirmClickListener(listener, animatorSetDismiss));

        cancelButton.setOnClickListener(new AdListener(listener, animatorSetDismiss));

        // 确保在中间展示
        Window window = dialog.getWindow();
        // Gravity is set only when both the window and its attributes are non-null.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                params.gravity = Gravity.CENTER;
            }
        }

        // On a finishing or destroyed activity, the built dialog is dropped and null returned.
        // Otherwise onDismiss fires before show(), not when the dialog closes.
        if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
            // onDismiss reports the pop-up (ShortcutPromptCallback): only a shown dialog calls it.
            if (listener != null) {
                listener.onDismiss();
            }
            dialog.show();
        } else {
            return null;
        }
        return dialog;
    }

    /**
     * Events for the dialog: ConfirmClickListener calls onConfirm, and show calls onDismiss just
     * before displaying.
     */
    public interface ShortcutDialogCallback {

        void onConfirm();

        void onDismiss();

        void cancel();
    }


}
