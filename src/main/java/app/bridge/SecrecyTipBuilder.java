/*
 * Builds a rounded white pill with an icon and a short text telling the user that the mini app or
 * mini game is recording audio or using location, and inserts it at the top centre of a
 * RelativeLayout. The shared static sizes start in dp, and the first builder constructed converts
 * them to pixels. addTipView asks the provider for the current key and drops it if the provider
 * says to skip it. It then picks the text and icon by the key's value and returns the vertical
 * space the tip takes, or 0 when no tip is shown.
 */
package app.bridge;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.activity.proxy.AppBrandApplication;
import app.host.core.util.DisplayUtil;

import com.tt.miniapp.R;
import com.tt.miniapphost.AppbrandContext;

/**
 * Secrecy Tip Builder
 */
public class SecrecyTipBuilder {

    /**
     * These are dp values until the first constructor call overwrites them in place with pixels,
     * so read them only after a builder exists.
     */
    public static int horizontalPadding = 12; // 面板左右padding
    public static int iconSize = 16; // icon大小
    public static int topMargin = 26; // 面板距顶部的距离
    public static int tipHeight = 28;// 面板高度

    // 尺寸只需从dp换算一次
    private static boolean sizesConverted;

    public PermissionTipProvider provider;

    public SecrecyTipBuilder(PermissionTipProvider provider) {
        this.provider = provider;
        Application context = AppbrandContext.getInst().getApplicationContext();
        // The flag stops repeated scaling: a second conversion would treat pixels as dp, so 12dp
        // at density 3 would go from 36 to 108.
        if (!sizesConverted) {
            horizontalPadding = (int) DisplayUtil.dpToPx(context, horizontalPadding);
            tipHeight = (int) DisplayUtil.dpToPx(context, tipHeight);
            topMargin = (int) DisplayUtil.dpToPx(context, topMargin);
            iconSize = (int) DisplayUtil.dpToPx(context, iconSize);
            sizesConverted = true;
        }
    }

    /**
     * 把Secrecy Tip添加到rootView里
     *
     * @param rootView      父容器
     * @return secrecy tip view的总高度
     */
    public int addTipView(@NonNull RelativeLayout rootView, View.OnClickListener listerner, int layoutId) {
        Context ctx = rootView.getContext();
        IdKey key = provider.getCurrentKey();
        // With no key, or a key the provider skips, no view is added and 0 is returned, so no
        // space is reserved.
        if (key == null || provider.shouldSkipTip(key)) return 0;
        int type = key.value;

        // 获取应用类型名称（小程序或者小游戏）
        String appName = ctx
                .getString(AppBrandApplication.getInstance().getAppInfo().isGame() ? R.string.microapp_m_microgame : R.string.microapp_m_microapp);

        // 获取访问位置校验的文本（地理位置|录音）
        String ability = null;
        // Only value 13 (recording) and value 12 (location) yield text; any other value leaves
        // ability null and the tip empty, and the method returns 0 before building views.
        if (13 == type) {
            ability = ctx.getString(R.string.microapp_m_REQUEST_PERMISSION_DESCRIPT_RECORD_AUDIO);
        }
        if (null == ability) {
            if (12 == type) {
                ability = ctx.getString(R.string.microapp_m_geo_location);
            }
        }
        String tip = TextUtils.isEmpty(ability) ? "" : ctx.getString(R.string.microapp_m_secrecy_tip, appName, ability);
        if (TextUtils.isEmpty(tip)) return 0;

        // 获取相关icon（录音icon、定位icon）
        Drawable icon = 13 == type ? ctx
                .getDrawable(R.drawable.microapp_m_secrecy_tip_mic) : null;
        if (null == icon) {
            icon = 12 == type ? ctx
                    .getDrawable(R.drawable.microapp_m_secrecy_tip_loc) : null;
        }
        // A missing drawable also returns 0, so a tip is added only when both text and icon exist.
        if (null == icon) return 0;

        // 创建Secrecy Tip的最底层的父容器
        final LinearLayout tipLayout = new LinearLayout(ctx);
        tipLayout.setId(layoutId);
        // The icon and text sit side by side.
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);
        tipLayout.setGravity(Gravity.CENTER_VERTICAL);
        tipLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);  // 设置左右内间距
        tipLayout.setOnClickListener(listerner); // 设置点击监听

        // 为最底层的父容器设置圆角背景
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(ctx.getResources().getColor(R.color.microapp_m_white));
        // Half the pixel height as radius makes the ends fully round; for example, 28dp at density
        // 3 is 84px, giving radius 42.
        gd.setCornerRadius(tipHeight / 2f);
        tipLayout.setBackground(gd);

        // 创建icon ，icon作为Secrecy Tip的子视图放到最底层的父容器
        ImageView iconView = new ImageView(ctx);
        iconView.setImageDrawable(icon);
        LinearLayout.LayoutParams iconLayout = new LinearLayout.LayoutParams(iconSize, iconSize);
        tipLayout.addView(iconView, iconLayout);

        // 创建文字描述，文字描述作为Secrecy Tip的子视图放到最底层的父容器
        TextView tv = new TextView(ctx);
        tv.setText(tip);
        // A bare float size is taken in sp.
        tv.setTextSize(12f);
        tv.setIncludeFontPadding(false);
        // Black at alpha 0x99, about 60% opacity.
        tv.setTextColor(0x99000000);
        LinearLayout.LayoutParams tvLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 2dp converted by hand with rounding: at density 3 this gives 6.5, cast to 6px.
        tvLayout.leftMargin = (int) (ctx.getResources().getDisplayMetrics().density * 2f + 0.5f); // 与icon的横向间距
        tipLayout.addView(tv, tvLayout);

        // 把总父容器添加到rootView里面 并且 设置layoutParams
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, tipHeight);
        rootParams.addRule(RelativeLayout.ALIGN_PARENT_TOP); // 顶部对齐
        rootParams.addRule(RelativeLayout.CENTER_HORIZONTAL); // 水平居中对齐
        rootParams.topMargin = topMargin; // 向下移动topMargin距离
        rootParams.bottomMargin = 0;
        // Index 0 makes the tip the first child, so later children of rootView draw over it.
        rootView.addView(tipLayout, 0, rootParams);

        // Top margin plus tip height, e.g. 26dp + 28dp = 54dp in pixels; the bottom margin is 0
        // and adds nothing.
        return topMargin + tipHeight;
    }

}
