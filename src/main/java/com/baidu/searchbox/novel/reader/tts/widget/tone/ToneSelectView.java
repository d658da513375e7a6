/*
 * Builds the tone picker: a vertical LinearLayout that inflates its layout into itself and styles
 * two sections of four voices each, a high-quality set and a low-quality set, each offering high
 * and normal male and female options. setupTones first gives every voice row a string tag matching
 * its id name, then calls the high and low binding methods and colours the divider. Nothing here
 * handles clicks or tracks the chosen tone; colours and drawables come from NovelAdUtils, and
 * night mode is read from ServiceRegistry at bind time.
 */
package com.baidu.searchbox.novel.reader.tts.widget.tone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;

public class ToneSelectView extends LinearLayout {

    public ToneSelectView(Context context) {
        this(context, null);
    }

    public ToneSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToneSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical orientation governs how the inflated children of this view are stacked.
        setOrientation(VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.bdreader_tone_select_layout, this);
        // Must come after inflation, since every lookup in setupTones and the bind methods expects
        // the layout's views to exist; a missing id would make the chained calls throw
        // NullPointerException.
        setupTones();
    }

    /**
     * Styles the high-quality section: heading and description text colours, then for each of the
     * four voices its portrait icon, a selected-check image and the label colour. Every voice gets
     * the same novel_tts_tone_selected drawable, and this method does not change any view's
     * visibility.
     */
    public final void bindHighQualityTones() {
        TextView textHighQuality = findViewById(R.id.tts_tone_tv_high_quality);
        textHighQuality.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        TextView textHighQualityDesc = findViewById(R.id.tts_tone_tv_high_quality_desc);
        textHighQualityDesc.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        ImageView highMaleIcon = findViewById(R.id.tone_high_male_icon);
        highMaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_high_male));
        ImageView highMaleSelectIcon = findViewById(R.id.tone_high_male_select_icon);
        highMaleSelectIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView highMaleText = findViewById(R.id.tone_high_male_text);
        highMaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        ImageView highFemaleIcon = findViewById(R.id.tone_high_female_icon);
        highFemaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_high_female));
        ImageView highFemaleSelectIcon = findViewById(R.id.tone_high_female_select_icon);
        highFemaleSelectIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView highFemaleText = findViewById(R.id.tone_high_female_text);
        highFemaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        ImageView normalMaleIcon = findViewById(R.id.tone_normal_male_icon);
        normalMaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_nomal_male));
        ImageView normalMaleSelectIcon = findViewById(R.id.tone_normal_male_select_icon);
        normalMaleSelectIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView normalMaleText = findViewById(R.id.tone_normal_male_text);
        normalMaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        ImageView normalFFemaleIcon = findViewById(R.id.tone_normal_female_icon);
        normalFFemaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_nomal_female));
        ImageView normalFFemaleSelectIcon = findViewById(R.id.tone_normal_female_select_icon);
        normalFFemaleSelectIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView normalFFemaleText = findViewById(R.id.tone_normal_female_text);
        normalFFemaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
    }

    /**
     * Styles the low-quality section, where each voice is a text label rather than a portrait: it
     * sets the selected-check image plus the label's text colour and background. The locals reuse
     * the high-section names but read the low-section ids.
     */
    public final void bindLowQualityTones() {
        TextView textHighQuality = findViewById(R.id.tts_tone_tv_low_quality);
        textHighQuality.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        TextView textHighQualityDesc = findViewById(R.id.tts_tone_tv_low_quality_desc);
        textHighQualityDesc.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        ImageView highMaleIcon = findViewById(R.id.tone_high_male_icon_low_select);
        highMaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView highMaleText = findViewById(R.id.tone_high_male_icon_low);
        // The background is chosen from night mode on each call, so calling bindLowQualityTones
        // again after a mode change would switch to the matching drawable.
        highMaleText.setBackground(getResources().getDrawable(
                ServiceRegistry.isNightMode() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        highMaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        ImageView highFemaleIcon = findViewById(R.id.tone_high_female_icon_low_select);
        highFemaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView highFemaleText = findViewById(R.id.tone_high_female_icon_low);
        highFemaleText.setBackground(getResources().getDrawable(
                ServiceRegistry.isNightMode() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        highFemaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        ImageView normalMaleIcon = findViewById(R.id.tone_normal_male_icon_low_select);
        normalMaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView normalMaleText = findViewById(R.id.tone_normal_male_icon_low);
        normalMaleText.setBackground(getResources().getDrawable(
                ServiceRegistry.isNightMode() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        normalMaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        ImageView normalFFemaleIcon = findViewById(R.id.tone_normal_female_icon_low_select);
        normalFFemaleIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_tts_tone_selected));
        TextView normalFFemaleText = findViewById(R.id.tone_normal_female_icon_low);
        normalFFemaleText.setBackground(getResources().getDrawable(
                ServiceRegistry.isNightMode() ? R.drawable.novel_tts_tone_background_night_unselect : R.drawable.novel_tts_tone_background));
        normalFFemaleText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
    }

    /**
     * The eight tags mirror the id names, so the rows can be found with findViewWithTag without
     * the R ids.
     */
    public final void setupTones() {
        findViewById(R.id.rl_tone_high_male).setTag("rl_tone_high_male");
        findViewById(R.id.rl_tone_high_female).setTag("rl_tone_high_female");
        findViewById(R.id.rl_tone_normal_male).setTag("rl_tone_normal_male");
        findViewById(R.id.rl_tone_normal_female).setTag("rl_tone_normal_female");

        findViewById(R.id.rl_tone_high_male_low).setTag("rl_tone_high_male_low");
        findViewById(R.id.rl_tone_high_female_low).setTag("rl_tone_high_female_low");
        findViewById(R.id.rl_tone_normal_male_low).setTag("rl_tone_normal_male_low");
        findViewById(R.id.rl_tone_normal_female_low).setTag("rl_tone_normal_female_low");

        // Both sections are styled only here, at construction; neither method is called elsewhere
        // in this class, so a theme change needs an explicit call to refresh them.
        bindHighQualityTones();
        bindLowQualityTones();
        // The divider uses the same GC34 colour as the speed menu's divider line.
        findViewById(R.id.tts_tone_view_line).setBackgroundColor(NovelAdUtils.getColorById(R.color.GC34));
    }
}
