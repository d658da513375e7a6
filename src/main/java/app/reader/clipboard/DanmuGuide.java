/*
 * Shows one-time guide bubbles around the reader's danmu controls. One shared instance holds the
 * three bubbles so that the hide methods can dismiss them later. Each show method inflates a guide
 * layout and picks day or night drawables from ReaderHelper.isDarkTheme. It then renders the
 * measured layout into a bitmap and shows it as the image of a BubbleTip. Flags in the default
 * SharedPreferences record which guides were shown: showSettingGuide checks and sets its own flag,
 * and GuideShowTask checks and sets the open and close flags.
 */
package app.reader.clipboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;

import app.reader.menu2.BubbleTip;
import app.reader.menu2.ReaderHelper;
import ixletia.task.ReaderThreads;

public class DanmuGuide {
    /**
     * Created lazily by getInstance. Each bubble field keeps the last bubble of that kind so it
     * can be dismissed.
     */
    public static DanmuGuide instance;
    public BubbleTip settingGuideBubble;
    public BubbleTip openGuideBubble;
    public BubbleTip closeGuideBubble;

    /**
     * Double-checked creation: the outer test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static DanmuGuide getInstance() {
        if (instance == null) {
            synchronized (DanmuGuide.class) {
                if (instance == null) {
                    instance = new DanmuGuide();
                }
            }
        }
        return instance;
    }

    public void hideSettingGuide() {
        // Dismisses only when a bubble exists and its canShow() returns false. A null field means
        // this instance never showed that guide.
        if(settingGuideBubble != null && !settingGuideBubble.canShow()){
            settingGuideBubble.dismiss();
        }
    }

    public void hideAllGuides() {
        // Handles the open and close guides only; the setting guide is handled by
        // hideSettingGuide.
        if (openGuideBubble != null && !openGuideBubble.canShow()) {
            openGuideBubble.dismiss();
        }
        if (closeGuideBubble != null && !closeGuideBubble.canShow()) {
            closeGuideBubble.dismiss();
        }
    }

    public void scheduleCloseGuide(boolean isDanmuOpened) {
        // Hands ReaderVisibilityTask to the main thread along with the caller's open state.
        ReaderThreads.runOnMainThread(new ReaderVisibilityTask(this, isDanmuOpened));
    }

    public boolean isCloseGuideShown(Context context){
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_danmu_close_guide", false);
    }

    public void markCloseGuideShown(Context context){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("key_danmu_close_guide", true);
        // commit writes synchronously and returns only after the flag is stored, so a check made
        // right after sees true.
        editor.commit();
    }

    public void scheduleOpenGuide(boolean isDanmuOpened) {
        ReaderThreads.runOnMainThread(new BookDirectory(this, isDanmuOpened));
    }
    public void scheduleSettingGuide() {
        // Posts GuideShowTask with a 500 ms delay. That task shows the open or close guide for the
        // current danmu state.
        ReaderThreads.postDelayedOnMain(new GuideShowTask(this), 500);
    }

    public void showDanmuGuide(FBReader reader) {
        // The danmu state and theme are read once, so the layout, the icon and the bubble field
        // chosen below all match the same state.
        boolean isDanmuOpened = ReaderHelper.isDanmuUserOpen();
        boolean isNightMode = ReaderHelper.isDarkTheme();
        Context context = reader.getApplicationContext();

        View guideLayout = LayoutInflater.from(context).inflate(isDanmuOpened ? R.layout.bdreader_danmu_open_guide : R.layout.bdreader_danmu_close_guide, null);
        ImageView iconView = guideLayout.findViewById(R.id.reader_danmu_guide_icon);
        ImageView backgroundView = guideLayout.findViewById(R.id.reader_danmu_guide_background);
        ImageView arrowView = guideLayout.findViewById(R.id.reader_danmu_guide_arrow);

        // Each looked-up view is null-checked, so a layout that lacks one of the three views still
        // renders.
        if (backgroundView != null) {
            Drawable background = context.getResources().getDrawable(isNightMode
                    ? R.drawable.bdreader_danmu_guide_background_night
                    : R.drawable.bdreader_danmu_guide_background_day);
            backgroundView.setBackground(background);
        }

        if (arrowView != null) {
            Drawable arrow = context.getResources().getDrawable(isNightMode
                    ? R.drawable.bdreader_danmu_guide_arrow_down_night
                    : R.drawable.bdreader_danmu_guide_arrow_down_day);
            arrowView.setBackground(arrow);
        }

        if (iconView != null) {
            Drawable icon;
            if (isDanmuOpened) {
                icon = context.getResources().getDrawable(isNightMode
                        ? R.drawable.bdreader_danmu_opened_guide_icon_night
                        : R.drawable.bdreader_danmu_opened_guide_icon_day);
            } else {
                icon = context.getResources().getDrawable(isNightMode
                        ? R.drawable.bdreader_danmu_closed_guide_icon_night
                        : R.drawable.bdreader_danmu_closed_guide_icon_day);
            }
            iconView.setBackground(icon);
        }

        // UNSPECIFIED specs of size 0 let the detached layout take its natural size. Without this
        // measure and layout it would have zero size, and the drawing cache would hold nothing.
        guideLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        guideLayout.layout(0, 0, guideLayout.getMeasuredWidth(), guideLayout.getMeasuredHeight());
        // The drawing cache renders the laid-out view into a bitmap, which is then wrapped as a
        // drawable for the bubble's image.
        guideLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(guideLayout.getDrawingCache(false));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

        // The bubble is stored in openGuideBubble or closeGuideBubble so that hideAllGuides can
        // dismiss it later.
        if (isDanmuOpened) {
            // Both variants anchor to reader.getDanmuLayout(), last 6000 ms and dismiss on any touch.
            BubbleTip.Builder builder = BubbleTip.builder()
                    .setTarget(reader.getDanmuLayout())
                    .setDuration(6000);
            // The image is set directly on the builder's tip before the remaining options are
            // chained.
            builder.tip.imageDrawable = drawable;
            openGuideBubble = builder
                    .setDismissOnTouch(true)
                    .setDismissOnOutside(true)
                    .setTextSize(-5.0F)
                    .setGravity(1)
                    .tip;
            openGuideBubble.show();
        } else {
            BubbleTip.Builder builder = BubbleTip.builder()
                    .setTarget(reader.getDanmuLayout())
                    .setDuration(6000);
            builder.tip.imageDrawable = drawable;
            closeGuideBubble = builder
                    .setDismissOnTouch(true)
                    .setDismissOnOutside(true)
                    .setGravity(1)
                    .setTextSize(-5.0F)
                    .tip;
            closeGuideBubble.show();
        }
    }

    public boolean isOpenGuideShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("key_danmu_open_guide", false);
    }

    public void markOpenGuideShown(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("key_danmu_open_guide", true);
        editor.commit();
    }

    /**
     * Shows the setting guide at most once per preference store, anchored to the given view. It
     * returns early when the reader is closed or missing.
     */
    public void showSettingGuide(View anchor) {
        if (!ReaderHelper.isReaderOpen()) {
            return;
        }
        FBReader reader = ReaderHelper.getFBReader();
        if (reader == null) return;
        boolean isNightMode = ReaderHelper.isDarkTheme();
        Context context = reader.getApplicationContext();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean value = preferences.getBoolean("key_danmu_setting_guide", false);
        // The guide was already shown, so the method returns before inflating anything.
        if (value) {
            return;
        }

        View guideLayout = LayoutInflater.from(context).inflate(R.layout.bdreader_danmu_setting_guide, null);
        ImageView iconView = guideLayout.findViewById(R.id.reader_danmu_guide_icon);
        ImageView backgroundView = guideLayout.findViewById(R.id.reader_danmu_guide_background);
        ImageView arrowView = guideLayout.findViewById(R.id.reader_danmu_guide_arrow);

        if (backgroundView != null) {
            Drawable background = context.getResources().getDrawable(isNightMode
                    ? R.drawable.bdreader_danmu_guide_background_night
                    : R.drawable.bdreader_danmu_guide_background_day);
            backgroundView.setBackground(background);
        }

        if (iconView != null) {
            Drawable icon = context.getResources().getDrawable(isNightMode
                    ? R.drawable.bdreader_danmu_setting_guide_night
                    : R.drawable.bdreader_danmu_setting_guide_day);
            iconView.setBackground(icon);
        }

        // The setting guide uses the up arrow, while the open and close guides use the down arrow.
        if (arrowView != null) {
            Drawable arrow = context.getResources().getDrawable(isNightMode
                    ? R.drawable.bdreader_danmu_guide_arrow_up_night
                    : R.drawable.bdreader_danmu_guide_arrow_up_day);
            arrowView.setBackground(arrow);
        }

        guideLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        guideLayout.layout(0, 0, guideLayout.getMeasuredWidth(), guideLayout.getMeasuredHeight());
        guideLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(guideLayout.getDrawingCache(false));
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);

        BubbleTip.Builder builder = BubbleTip.builder()
                .setTarget(anchor)
                .setDuration(6000);
        builder.tip.imageDrawable = drawable;
        settingGuideBubble = builder
                .setDismissOnTouch(true)
                .setDismissOnOutside(true)
                .setGravity(2)
                .tip;
        settingGuideBubble.show();

        // The flag is written only after show(), so if show throws, the flag stays unset and a
        // later call tries again.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("key_danmu_setting_guide", true);
        editor.commit();
    }
}
