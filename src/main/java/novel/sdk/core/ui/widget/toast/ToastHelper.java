/*
 * Builds two kinds of custom toast layouts, a centered highlight with an image and a clickable row
 * with an icon and a jump link, then shows them one of two ways. When
 * DotExtras.isMainThreadToastRequired is true, a show task is posted to sHandler and shows a
 * system Toast recorded in sLastToast; otherwise a ToastCustom is shown at once and held weakly in
 * sLastToastRef. cancelToast cancels whatever these two fields still reach.
 */
package novel.sdk.core.ui.widget.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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

import app.ui.toast.NoticeMaker;
import app.ui.toast.ToastTouchAlphaListener;
import core.widget.toast.ToastPosition;
import app.novel.image.ImageLoader;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import app.media.ui.ScreenUtils;

import com.baidu.android.ext.widget.toast.ToastCustom;
import com.baidu.android.ext.widget.toast.util.ReplaceViewHelper;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;

/**
 * Shows custom-layout toasts, either as a system {@link Toast} posted to the main thread or through {@link ToastCustom}.
 */
public abstract class ToastHelper {

    /**
     * Bound to the main looper, so posted show tasks run on the main thread whatever thread calls
     * in.
     */
    public static Handler sHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a finished ToastCustom can be collected; only the most recent one is tracked.
     */
    public static WeakReference<ToastCustom> sLastToastRef;
    /**
     * Latest system Toast from the posted show tasks, held strongly until replaced.
     */
    public static Toast sLastToast;

    /**
     * 居中提醒,带有图片
     */
    @SuppressLint("PrivateResource")
    public static void showHighlightToast(Context context, CharSequence text, Drawable drawable, final View replaceView,
                                          int duration, boolean isToastHasVideo) {
        // A null context shows nothing.
        if (context == null) {
            return;
        }
        // The layout is inflated and helpers built with the application context, while the posted
        // task gets the caller's context.
        final Context applicationContext = context.getApplicationContext();
        Resources res = context.getResources();
        // Inflated without a parent, so the root's XML layout params are not applied.
        LinearLayout toastLayout = (LinearLayout) LayoutInflater.from(applicationContext).inflate(
                R.layout.novel_toast_template_square_d20, null);
        toastLayout.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_toast_bg_d20));
        toastLayout.setClickable(true);
        // Empty or null text leaves the template's text view untouched, so the toast can show only
        // the image.
        if (!TextUtils.isEmpty(text)) {
            TextView strInfoView = (TextView) toastLayout.findViewById(R.id.highlight_toast_text_d20);
            if (strInfoView != null) {
                strInfoView.setTextColor(NovelAdUtils.getColorById(R.color.GC6));
                strInfoView.setText(text);
            }
        }
        ImageView imageView = (ImageView) toastLayout.findViewById(R.id.highlight_toast_imageView_d20);
        if (imageView != null) {
            // A replaceView takes precedence: it replaces the image view via ReplaceViewHelper and
            // drawable is ignored.
            if (replaceView != null) {
                ReplaceViewHelper replaceViewHelper = new ReplaceViewHelper(applicationContext);
                replaceViewHelper.replace(imageView, replaceView);
            } else {
                // Without a drawable this falls back to the default highlight image.
                if (drawable == null) {
                    drawable = NovelAdUtils.getDrawableById(R.drawable.novel_highlight_toast_image_d20);
                }
                NovelAdUtils.applyNightFilter(drawable);
                imageView.setImageDrawable(drawable);
            }
        }

        // Decides the display path; both branches use the same layout and the highlight animation.
        if (DotExtras.isMainThreadToastRequired(applicationContext)) {
            sHandler.post(new ShowHighlightToastTask(context, toastLayout));
        } else {
            final ToastCustom toast = new ToastCustom(applicationContext);

            // The old reference is cleared and replaced, so cancelToast reaches only this newest
            // ToastCustom; the previous one is not cancelled here.
            if (sLastToastRef != null) {
                sLastToastRef.clear();
            }
            sLastToastRef = new WeakReference<>(toast);
            toast.setView(toastLayout);
            // Duration and the video flag are applied only on this path; the posted task ignores
            // both.
            toast.setToastHasVideo(isToastHasVideo);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setAnimations(R.style.highlight_toast_animation);
            toast.show();
        }
    }

    /**
     * 左侧带图片,右侧带点击跳转
     */
    @SuppressLint("PrivateResource")
    public static void showClickableToast(Context context, final Uri iconUri, final Drawable drawable,
                                          final View replaceView, CharSequence text, ToastColors textColor,
                                          CharSequence jumpText, ToastColors jumpTextColor,
                                          int duration, ToastPosition position,
                                          NoticeMaker.AppContext appContent, boolean isToastHasVideo) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        Resources res = context.getResources();
        LinearLayout toastLayout = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.novel_toast_template_a_d20, null);
        toastLayout.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_toast_bg_d20));
        NovelContainerImageView iconView = (NovelContainerImageView) toastLayout.findViewById(R.id.left_icon_fresco);
        TextView infoView = (TextView) toastLayout.findViewById(R.id.left_toast_info_view);
        LinearLayout jumpView = (LinearLayout) toastLayout.findViewById(R.id.right_toast_click_area);
        TextView jumpInfoView = (TextView) toastLayout.findViewById(R.id.right_toast_jump_text);
        View verticalLine = toastLayout.findViewById(R.id.right_toast_vertical_line);
        // Text is required: with empty or null text the method returns before anything is shown,
        // even with an icon or jump text.
        if (!TextUtils.isEmpty(text)) {
            if (textColor != null) {
                // A null textColor keeps the template color; otherwise night mode picks nightColor
                // and day mode dayColor.
                infoView.setTextColor(ServiceRegistry.isNightMode()
                        ? textColor.nightColor : textColor.dayColor);
            }
            // Compact case: text only, no icon source and no jump text. Example: text Saved with
            // nothing else hides icon and jump area and wraps to at most two lines within 200dp.
            if (iconUri == null && drawable == null && replaceView == null
                    && TextUtils.isEmpty(jumpText)) {
                iconView.setVisibility(View.GONE);
                jumpView.setVisibility(View.GONE);
                infoView.setMaxLines(2);
                infoView.setText(text);
                infoView.setMaxWidth(ScreenUtils.dpToPx(200.0F));
            } else {
                // Tracks whether the icon is hidden; a hidden icon widens the text's left margin
                // from 5dp to 14dp.
                boolean leftMarginFlag = true;
                // replaceView wins over drawable and iconUri and takes the icon slot.
                if (replaceView != null) {
                    leftMarginFlag = false;
                    iconView.setVisibility(View.VISIBLE);
                    ReplaceViewHelper replaceViewHelper = new ReplaceViewHelper(appContext);
                    replaceViewHelper.replace(iconView, replaceView);
                } else if (iconUri == null && drawable == null) {
                    iconView.setVisibility(View.GONE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    // A drawable wins over iconUri; the URI is loaded through ImageLoader only
                    // when no drawable is given.
                    if (drawable != null) {
                        NovelAdUtils.applyNightFilter(drawable);
                        iconView.setImageDrawable(drawable);
                    } else if (iconUri != null) {
                        NovelContainerImageView ncImg = iconView;
                        ImageLoader.getInstance().displayImage(ncImg, iconUri);
                    }
                    leftMarginFlag = false;
                }
                // With an icon or jump area the text stays on one line.
                infoView.setSingleLine();
                infoView.setText(text);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins in dp are left 14 or 5, top 9, right 14, bottom 10; example: an iconUri
                // with no replaceView gives a 5dp left margin.
                layoutParams.setMargins(leftMarginFlag ? ScreenUtils.dpToPx(14.0F) : ScreenUtils.dpToPx(5.0F), ScreenUtils.dpToPx(9.0F), ScreenUtils.dpToPx(14.0F), ScreenUtils.dpToPx(10.0F));
                infoView.setLayoutParams(layoutParams);
                if (!TextUtils.isEmpty(jumpText)) {
                    position = ToastPosition.BOTTOM;//右侧跳转时显示在底部
                    jumpView.setVisibility(View.VISIBLE);
                    ImageView jumpIcon = (ImageView) toastLayout.findViewById(R.id.right_jump_img);
                    jumpIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_toast_right_jump_d20));
                    jumpInfoView.setText(jumpText);
                    if (jumpTextColor != null) {
                        jumpInfoView.setTextColor(ServiceRegistry.isNightMode()
                                ? jumpTextColor.nightColor : jumpTextColor.dayColor);
                    }
                    verticalLine.setBackground(NovelAdUtils.getDrawableById(R.color.GC36));
                    // Clicks on the jump area are handled by an AppContext built from appContent;
                    // the ToastTouchAlphaListener receives its touch events.
                    jumpView.setOnClickListener(new AppContext(appContent));
                    jumpView.setOnTouchListener(new ToastTouchAlphaListener());
                } else {
                    jumpView.setVisibility(View.GONE);
                }
            }
        } else {
            return;
        }

        // Same dispatch as showHighlightToast; position, possibly forced to BOTTOM above, matters
        // only on the posted path, since the ToastCustom path is always centered.
        if (DotExtras.isMainThreadToastRequired(appContext)) {
            sHandler.post(new ShowClickableToastTask(position, res, context, toastLayout));
        } else {
            final ToastCustom toast = new ToastCustom(appContext);

            // As above, only the newest ToastCustom stays reachable by cancelToast.
            if (sLastToastRef != null) {
                sLastToastRef.clear();
            }
            sLastToastRef = new WeakReference<>(toast);
            toast.setView(toastLayout);
            toast.setToastHasVideo(isToastHasVideo);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(duration);
            toast.setAnimations(R.style.highlight_toast_animation);
            toast.show();
        }
    }

    /**
     * Cancels the toast, if any.
     */
    public static void cancelToast() {
        // Both paths are cancelled, since either may have shown the last toast; a collected
        // ToastCustom or a null field is skipped.
        if (sLastToastRef != null) {
            ToastCustom toast = sLastToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
        // sLastToast is not cleared, so a later call cancels the same Toast again until a show
        // task replaces it.
        if (sLastToast != null) {
            sLastToast.cancel();
        }
    }
}
