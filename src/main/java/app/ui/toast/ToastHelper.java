/*
 * Builds a one-row toast view from a template and shows it. The row has an optional icon or anchor
 * view on the left, the message text, and an optional action area on the right. ROM checks choose
 * between a system toast, posted to the main thread as a ToastShowTask, and a ToastCustom window:
 * they cover the MIUI version with overlay permission, Flyme and the API level, reading properties
 * once into SystemPropertyHelper's caches. The static toast and customToastRef fields are what
 * dismiss and ToastCloseListener2 cancel, but show itself assigns only customToastRef.
 */
package app.ui.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.base.util.display.DensityUtils;
import reader.novel.sdk.theme.night.NightModeHelper;

import com.baidu.android.ext.widget.toast.ToastCustom;
import com.baidu.android.ext.widget.toast.util.ReplaceViewHelper;
import com.baidu.searchbox.novel.base.image.SmartImageView;
import com.example.novelaarmerge.R;
import com.reader.ui.widget.toast.api.ToastCallbacks;
import core.widget.toast.ToastPosition;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public abstract class ToastHelper {

    public static Toast toast;

    /**
     * Weak, so this reference alone does not keep an ended ToastCustom alive. Each custom show
     * replaces it.
     */
    public static WeakReference<ToastCustom> customToastRef;
    /**
     * Bound to the main looper, so the system-toast path is run on the UI thread.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Cancels both the custom and the system toast; a null or already-cleared reference is
     * skipped.
     */
    public static void dismiss() {
        WeakReference<ToastCustom> ref = customToastRef;
        if (ref != null) {
            ToastCustom customToast = ref.get();
            if (customToast != null) {
                customToast.cancel();
            }
        }
        Toast current = toast;
        if (current != null) {
            current.cancel();
        }
    }

    /**
     * Nothing is shown for a null context or empty text. With no pic, filter, anchor view or
     * action text, the toast is plain text of at most two lines and 200dp wide. Otherwise it is a
     * single line beside the icon slot, with a tappable action area when actionText is set. Text
     * colors are picked dark or light by night mode.
     */
    public static void show(Context ctx, Uri pic, Drawable filter, View anchorView, CharSequence text, ToastColors textColors, CharSequence actionText, ToastColors actionTextColors, int duration, ToastPosition pos, ToastCallbacks.OnToastAction callback, boolean settingVisible) {
        if (ctx != null) {
            // The application context goes to ReplaceViewHelper, the overlay checks and
            // ToastCustom. ctx is used for inflating and resources.
            Context appCtx = ctx.getApplicationContext();

            Resources res = ctx.getResources();
            LayoutInflater inflater = LayoutInflater.from(ctx);
            Drawable drawable = null;
            // Inflated with no parent because it becomes the toast's root view.
            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.toast_template_a_d20, null);
            view.setBackground(res.getDrawable(R.drawable.toast_bg_d20));
            SmartImageView img = (SmartImageView) view.findViewById(R.id.left_icon_fresco);
            TextView info = (TextView) view.findViewById(R.id.left_toast_info_view);
            LinearLayout jumpHost = (LinearLayout) view.findViewById(R.id.right_toast_click_area);
            TextView jumpTextView = (TextView) view.findViewById(R.id.right_toast_jump_text);
            View line = view.findViewById(R.id.right_toast_vertical_line);

            if (!TextUtils.isEmpty(text)) {
                if (textColors != null) {
                    info.setTextColor(NightModeHelper.isNightMode() ? textColors.darkTextColor : textColors.lightTextColor);
                }

                if (pic == null && filter == null && anchorView == null && TextUtils.isEmpty(actionText)) {
                    img.setVisibility(View.GONE);
                    jumpHost.setVisibility(View.GONE);
                    info.setMaxLines(2);
                    info.setText(text);
                    info.setMaxWidth(DensityUtils.dp(ctx, 200.0f));
                } else {
                    boolean iconEmpty;
                    // Icon slot priority: an anchor view takes the image view's place; otherwise
                    // filter or pic fill it; otherwise the slot is hidden.
                    if (anchorView != null) {
                        img.setVisibility(View.VISIBLE);
                        new ReplaceViewHelper(appCtx).replace(img, anchorView);
                        iconEmpty = false;
                    } else if (pic != null || filter != null) {
                        img.setVisibility(View.VISIBLE);
                        // The filter drawable takes precedence and gets the cover tint before
                        // display. pic is loaded by URI only when filter is null.
                        if (filter != null) {
                            drawable = filter;
                        }
                        if (drawable != null) {
                            SystemPropertyHelper.applyCoverFilter(drawable);
                            img.setImageDrawable(drawable);
                        } else {
                            img.setImageURI(pic);
                        }
                        iconEmpty = false;
                    } else {
                        img.setVisibility(View.GONE);
                        iconEmpty = true;
                    }

                    info.setSingleLine();
                    info.setText(text);
                    LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The left margin is 14dp when the icon slot is hidden and 5dp beside an icon.
                    // Top, right and bottom are 9, 14 and 10dp.
                    infoLp.setMargins(DensityUtils.dp(ctx, iconEmpty ? 14.0f : 5.0f), DensityUtils.dp(ctx, 9.0f), DensityUtils.dp(ctx, 14.0f), DensityUtils.dp(ctx, 10.0f));
                    info.setLayoutParams(infoLp);
                    if (!TextUtils.isEmpty(actionText)) {
                        jumpHost.setVisibility(View.VISIBLE);
                        ((ImageView) view.findViewById(R.id.right_jump_img)).setImageDrawable(res.getDrawable(R.drawable.toast_right_jump_d20));
                        jumpTextView.setText(actionText);
                        if (actionTextColors != null) {
                            jumpTextView.setTextColor(NightModeHelper.isNightMode() ? actionTextColors.darkTextColor : actionTextColors.lightTextColor);
                        }
                        line.setBackground(res.getDrawable(R.color.GC36));
                        jumpHost.setOnClickListener(new ToastCloseListener2(callback));
                        jumpHost.setOnTouchListener(new ToastTouchAlphaListener());
                        // Any toast with an action is placed at the bottom, overriding the
                        // caller's pos.
                        pos = ToastPosition.BOTTOM;

                    } else {
                        jumpHost.setVisibility(View.GONE);
                    }
                }

                // An absent property caches the empty string, not null, so it is read only once.
                if (SystemPropertyHelper.miuiVersionName == null) {
                    SystemPropertyHelper.miuiVersionName = SystemPropertyHelper.getSystemProperty("ro.miui.ui.version.name", "");
                }
                // Stays false off MIUI, leaving the API level and Flyme checks to decide.
                boolean isMiuiWithoutOverlay = false;
                if (!TextUtils.isEmpty(SystemPropertyHelper.miuiVersionName)) {
                    if (SystemPropertyHelper.romIncrementalVersion == null) {
                        SystemPropertyHelper.romIncrementalVersion = SystemPropertyHelper.getSystemProperty("ro.build.version.incremental", "");
                    }
                    // The major MIUI version follows the leading letter of the incremental version
                    boolean isLowMiui = false;
                    String[] parts;
                    // Example: "V8.5.1" splits into "V8", "5", "1", giving major 8, so isLowMiui
                    // is true. "V10.2" gives 10, so false. A non-numeric remainder leaves it
                    // false.
                    if (!TextUtils.isEmpty(SystemPropertyHelper.romIncrementalVersion)
                            && (parts = SystemPropertyHelper.romIncrementalVersion.split("\\.")) != null
                            && parts.length >= 1 && parts[0].length() >= 2) {
                        String major = parts[0].substring(1);
                        if (!TextUtils.isEmpty(major)) {
                            try {
                                isLowMiui = Integer.parseInt(major) < 9;
                            } catch (NumberFormatException e) {
                                isLowMiui = false;
                            }
                        }
                    }
                    // MIUI below 9 with the overlay permission may show the custom toast
                    isMiuiWithoutOverlay = !isLowMiui || !SystemPropertyHelper.hasOverlayPermission(appCtx);
                }
                // Any casing of Flyme in Build.DISPLAY
                // matches. From API 25 the system toast is always used.
                boolean useSystemToast = isMiuiWithoutOverlay || Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1
                        || ((Build.FINGERPRINT.contains("Flyme") || Pattern.compile("Flyme", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find())
                        && !SystemPropertyHelper.hasOverlayPermission(appCtx) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);

                // On Flyme the system toast is chosen only from API 23 without the overlay
                // permission. This path posts the view and returns before any ToastCustom exists,
                // so customToastRef keeps its old value.
                if (useSystemToast) {
                    handler.post(new ToastShowTask(pos, res, ctx, view));
                    return;
                }
                ToastCustom toastCustom = new ToastCustom(appCtx);

                // Clearing drops only the old weak reference; the earlier ToastCustom is not
                // cancelled here.
                WeakReference<ToastCustom> ref = customToastRef;
                if (ref != null) {
                    ref.clear();
                }
                customToastRef = new WeakReference<>(toastCustom);
                toastCustom.setView(view);
                toastCustom.setSettingVisible(settingVisible);
                // Custom toasts always appear centred, so pos only affects the system path.
                toastCustom.setGravity(Gravity.CENTER, 0, 0);
                toastCustom.setDuration(duration);
                toastCustom.setAnimations(R.style.highlight_toast_animation);
                toastCustom.show();
            }
        }
    }

}
