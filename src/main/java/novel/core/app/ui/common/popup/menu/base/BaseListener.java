package novel.core.app.ui.common.popup.menu.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;

/**
 * A popup menu over the reader: the subclass builds its panel (createMenuView), which is made
 * once, in the constructor, and shown in a window along the bottom of the view it is attached
 * to. show and the close calls may be repeated.
 */
public abstract class BaseListener<T extends BaseMenuView> {
    public final Context context;
    public final View attachView;
    public T menuView;
    public final PopupWindow window;

    @SuppressWarnings("unchecked")
    public BaseListener(Context context, View attachView) {
        this.context = context;
        this.attachView = attachView;
        this.menuView = (T) createMenuView();
        // a panel in the window's frame (a menu may set its height and top margin on these)
        this.menuView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.window = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.window.setOutsideTouchable(true);
        this.menuView.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public abstract BaseMenuView createMenuView();

    public void show() {
        show(true);
    }

    /** Shows the menu; animated slides it in, otherwise it appears at once. */
    public void show(boolean animated) {
        if (window.isShowing() || attachView == null || attachView.getWindowToken() == null) {
            return;
        }
        window.setAnimationStyle(animated ? android.R.style.Animation_InputMethod : 0);
        window.showAtLocation(attachView, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean animated) {
        if (!window.isShowing()) {
            return;
        }
        if (!animated) {
            window.setAnimationStyle(0);
            window.update();
        }
        window.dismiss();
    }

    public void close(boolean animated) {
        dismiss(animated);
    }
}
