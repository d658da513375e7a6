/*
 * Makes the activity's status bar transparent and puts a colored View of status bar height in its
 * place, padding the content root down so it does not sit under that view. The constructor takes
 * the color from a TintBuilder. applyTint creates the colored view and, when isSetMargin is false,
 * adds it to the decor view and shifts padding. setTintColor recolors that view, so applyTint must
 * run first. setDarkMode toggles dark status bar icons and must come after applyTint, because
 * applyTint replaces all system UI flags.
 */
package app.activity.proxy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.lang.reflect.Method;

import app.activity.exit.StatusBarUtils;

public class StatusBarTinter {
    public View contentView;
    public Activity activity;
    /**
     * Top padding of the content root before applyTint adds the status bar height, so the shift is
     * relative to the layout's own padding.
     */
    public int originalPaddingTop = 0;

    public int tintColor;
    public View statusBarView;

    /**
     * Does nothing below API 23. The flag is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so darkMode true
     * gives dark status bar icons and false clears only that bit.
     */
    public static void setWindowDarkMode(Window window, boolean darkMode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
            if (darkMode) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                systemUiVisibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(systemUiVisibility);
            // MIUI needs its own extra flag for dark status bar text
            if (StatusBarUtils.isMiuiRom()) {
                try {
                    Class cls = window.getClass();
                    Class cls2 = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                    // The MIUI flag is read by reflection and passed as the mask too, so
                    // setExtraFlags sets it in dark mode and clears it (value 0) otherwise.
                    int i = cls2.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(cls2);
                    Method method = cls.getMethod("setExtraFlags", new Class[]{Integer.TYPE, Integer.TYPE});
                    Object[] objArr = new Object[2];
                    objArr[0] = darkMode ? Integer.valueOf(i) : Integer.valueOf(0);
                    objArr[1] = Integer.valueOf(i);
                    method.invoke(window, objArr);
                } catch (Throwable th) {
                    // Any reflection failure, such as the class being absent on a non-MIUI build,
                    // only prints the trace; the standard flag set above still applies.
                    th.printStackTrace();
                }
            }
        }
    }

    public StatusBarTinter(Activity activity2, TintBuilder builder) {
        activity = activity2;
        // Only the builder's color is stored on this instance.
        tintColor = TintBuilder.getColor(builder);
        TintBuilder.getOverlay(builder);
        TintBuilder.getTintEnabled(builder);
    }

    public void applyTint(boolean isSetMargin) {
        int sdkInt = Build.VERSION.SDK_INT;
        if(sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // FLAG_TRANSLUCENT_STATUS is cleared so the transparent status bar
            // color below takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces every flag, so call
            // setDarkMode after applyTint or its flag is lost.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if(sdkInt >= Build.VERSION_CODES.KITKAT) {
            // On KitKat the translucent flag lets the window draw under the status bar, where the
            // colored view below fills the area.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        //设置状态栏颜色
        View statusBarView = new View(activity);
        // Full width, status bar height tall.
        statusBarView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(activity)));
        statusBarView.setBackgroundColor(tintColor);
        // Stored even when isSetMargin is true, so setTintColor works in both cases, though this
        // class then never attaches the view.
        this.statusBarView = statusBarView;
        //判断是否要设置
        if (!isSetMargin) {
            //1. 将状态栏背景视图添加进DecorView
            ViewGroup decorViewGroup = (ViewGroup) activity.getWindow()
                    .getDecorView();
            // Added last, so it draws over the content at the top of the decor view.
            decorViewGroup.addView(statusBarView);
            //2.获取到内容根视图，即用来显示DecorView内容的父布局
            ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            //3.获取到内容布局视图，也即是用户布局的根布局视图
            ViewGroup rootView = (ViewGroup) contentView.getChildAt(0);
            originalPaddingTop = rootView.getPaddingTop();

            this.contentView = rootView;

            if (rootView != null) {
                int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
                // With an original top padding of 10px and a 63px status bar, the root gets 73px,
                // so its content starts just below the colored view.
                rootView.setPadding(rootView.getPaddingLeft(), originalPaddingTop + statusBarHeight,
                        rootView.getPaddingRight(), rootView.getPaddingBottom());
                statusBarView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTintColor(int tintColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Recolors the view created in applyTint; below KitKat nothing changes.
            statusBarView.setBackgroundColor(tintColor);
        }
    }



    /**
     * 是否设置状态栏深色文字
     */
    public void setDarkMode(boolean darkMode) {
        Window window = activity.getWindow();
        StatusBarTinter.setWindowDarkMode(window, darkMode);
    }

    /**
     * Fluent holder for tint options, defaulting to white with overlay and tint on;
     * StatusBarTinter reads them through the static getters.
     */
    public static class TintBuilder {
        public int color = Color.WHITE;
        public boolean overlay = true;
        public boolean tintEnabled = true;

        public static boolean getOverlay(TintBuilder param) {
            return param.overlay;
        }

        public static int getColor(TintBuilder param) {
            return param.color;
        }

        public static boolean getTintEnabled(TintBuilder param) {
            return param.tintEnabled;
        }

        public TintBuilder setColor(int color) {
            this.color = color;
            return this;
        }

        public TintBuilder setOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }
    }


}
