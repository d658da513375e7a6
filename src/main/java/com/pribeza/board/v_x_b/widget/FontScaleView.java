/*
 * A font size picker with three steps, small, medium and large, mapped to the scales 1.0, 1.1 and
 * 1.2. The seek bar is the single route for changes: tapping an option only moves the seek bar.
 * The seek bar's change callback then marks the selected option, saves the scale through
 * FontSizeConfig, notifies the listener and sends the tracking events. The layout is inflated in
 * onFinishInflate, so the child views exist only once inflation from XML has finished.
 */
package com.pribeza.board.v_x_b.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import app.umeng.UmengEventBuilder;
import lib.stats.tracker.click.ClickTracker;
import app.core.common.service.font.FontSizeConfig;
import app.tracking.events.EventReporter;

import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;

import java.util.ArrayList;
import java.util.List;

public class FontScaleView extends FrameLayout implements View.OnClickListener {
    public static final float[] FONT_SCALES = {1.0f, 1.1f, 1.2f};
    public FontScaleListener fontChangeListener;
    public AppCompatSeekBar seekBar;
    public List<View> fontOptionViews = new ArrayList<>();

    public FontScaleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The saved scale is compared to the table with exact float equality. Any scale that is not in
     * the table falls back to position 0, the smallest.
     */
    private int getCurrentFontPosition() {
        float fontScale = FontSizeConfig.getFontScale();
        for (int i = 0; i < FONT_SCALES.length; i++) {
            if (fontScale == FONT_SCALES[i]) {
                return i;
            }
        }
        return 0;
    }

    private void applyFontScale(int position) {
        Context context = getContext();
        FontSizeConfig.saveFontScale(context, FONT_SCALES[position]);
    }

    private void updateSelection(int selectedPos) {
        for (View view : fontOptionViews) {
            // Only the option at selectedPos is marked as selected, and the selection is cleared
            // on all the others.
            view.setSelected(selectedPos == fontOptionViews.indexOf(view));
        }
        // Every change is saved at once, including the initial one, not only when the user
        // confirms.
        applyFontScale(selectedPos);
        if (fontChangeListener != null) {
            fontChangeListener.onFontScaleChanged(FONT_SCALES[selectedPos]);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.trackClick(v);
        // Tapping an option only moves the seek bar, and the seek bar's listener does the rest.
        // Setting the progress it already has starts no callback.
        int position = fontOptionViews.indexOf(v);
        seekBar.setProgress(position);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflate(getContext(), R.layout.view_font_scale, this);
        seekBar = findViewById(R.id.seek_bar);
        // A maximum of length - 1 gives one seek bar step per option: 0, 1 and 2.
        seekBar.setMax(FONT_SCALES.length - 1);

        fontOptionViews.add(findViewById(R.id.ll_font_little));
        fontOptionViews.add(findViewById(R.id.ll_font_middle));
        fontOptionViews.add(findViewById(R.id.ll_font_large));

        for (View view : fontOptionViews) {
            view.setOnClickListener(this);
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateSelection(progress);
                // Steps 0, 1 and 2 are reported with the labels for small, medium and large.
                UmengEventBuilder.of("setup_typeface").addParam("font_size", progress == 0 ? "小" : progress == 1 ? "中" : "大").send();
                EventReporter.trackElementClick(AppSaPage.FONT_SET, progress == 0 ? "小" : progress == 1 ? "中" : "大");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ClickTracker.trackClick(seekBar);
            }
        });

        // 关键：在设置监听器之后，手动设置初始位置
        int initialPosition = getCurrentFontPosition();
        // A bar that is already at 0 fires no change callback, so updateSelection is called
        // directly here. For other positions it therefore runs twice.
        try {
            seekBar.setProgress(initialPosition);
            updateSelection(initialPosition);
        } catch (Exception ignore) {
        }

        findViewById(R.id.tv_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                if (fontChangeListener != null)
                    fontChangeListener.onConfirm();
            }
        });

    }

    public void setFontSizeChangeListener(FontScaleListener listener) {
        this.fontChangeListener = listener;
        // 触发一次初始回调
        int initialPosition = getCurrentFontPosition();
        fontChangeListener.onFontScaleChanged(FONT_SCALES[initialPosition]);
    }

    public interface FontScaleListener {
        void onFontScaleChanged(float scale);

        void onConfirm();
    }
}
