/*
 * Settings row that shows its entries as tappable choices in a NovelSingleChoiceView. The chosen
 * position is saved as an int under the preference key plus "_single_suffix", in a
 * SharedPreferences file named by TimedTextModel. Every bind reads it back to mark which choice
 * starts selected. On a tap, the index is stored first. Then the matching entryValues string goes
 * through callChangeListener and, if accepted, through setSelectedValue and persistString.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.story.widget.setting.Preference;
import com.example.novelaarmerge.R;

import app.novel.reader.setting.choice.model.AppContext;
import app.novel.reader.setting.choice.model.ChoiceItem;
import app.novel.reader.setting.choice.model.TimedTextModel;

public class NovelSingleChoicePreference extends Preference {
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public CharSequence[] entries;
    public CharSequence[] entryValues;
    public String preferenceKey;
    public String selectedValue;
    /**
     * Index reported as saved while no int is stored under preferenceKey.
     */
    public int defaultIndex = 0;

    public NovelSingleChoicePreference(Context context) {
        this(context, null);
    }

    @SuppressLint("PrivateResource")
    public NovelSingleChoicePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.singleChoicePreferenceStyle);
    }

    @SuppressLint("PrivateResource")
    public NovelSingleChoicePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleChoicePreference);
        entries = ta.getTextArray(R.styleable.SingleChoicePreference_entries);
        entryValues = ta.getTextArray(R.styleable.SingleChoicePreference_entryValues);
        // The suffix keeps the saved index apart from the plain key that getKey returns.
        preferenceKey = getKey() + "_single_suffix";
        ta.recycle();
        sharedPreferences = context.getSharedPreferences(TimedTextModel.getPreferenceName(context), Context.MODE_PRIVATE);
        setLayoutResource(R.layout.novel_single_choice_preference);
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public CharSequence[] getEntries() {
        return entries;
    }

    public int getSavedIndex() {
        // Read from storage on each call, so every choice built in onBindView checks the stored
        // index again.
        return sharedPreferences.getInt(preferenceKey, getDefaultIndex());
    }

    public String getSelectedValue() {
        return selectedValue;
    }


    @SuppressLint("PrivateResource")
    @Override
    public void onBindView(View view) {

        setTitleColor(R.color.GC1);

        super.onBindView(view);

        NovelSingleChoiceView novelSingleChoiceView = (NovelSingleChoiceView) view.findViewById(R.id.my_choice_view);
        // A recycled row still holds the choices of its last bind; they are added again below.
        novelSingleChoiceView.getFollowingChoiceView().removeAllViews();
        novelSingleChoiceView.items.clear();
        int result = R.dimen.novel_dimens_80dp;

        // With no entries the row stays empty after the clearing above.
        if (entries.length == 0) {
            return;
        }
        // Choice width is 163.5dp for two entries, 106.5dp for three, and otherwise 80dp. The view
        // accepts no more than four choices.
        switch (entries.length) {
            case 2:
                result = R.dimen.novel_dimens_163_5dp;
                break;
            case 3:
                result = R.dimen.novel_dimens_106_5dp;
                break;
        }
        for (int i = 0; i < entries.length; i++) {
            // Each choice's index equals its position, and NovelSingleChoiceView relies on this to
            // find the child for a choice.
            ChoiceItem item = new ChoiceItem(i, entries[i].toString(), getSavedIndex() == i, new AppContext() {
                @Override
                public void onSelected(int selectIndex) {
                    // The index is saved before callChangeListener is asked, so it stays stored
                    // even when the listener returns false.
                    persistIndex(selectIndex);
                    if (selectIndex >= 0 && entryValues != null) {
                        String value = entryValues[selectIndex].toString();
                        if (callChangeListener(value)) {
                            setSelectedValue(value);
                        }
                    }
                }

                @Override
                public void onUnselected() {
                }
            });
            novelSingleChoiceView.addItem(item, result);
        }
    }

    @Override
    public boolean shouldDisableDependents() {
        // Dependent preferences stay enabled whatever choice is made.
        return false;
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
    }

    /**
     * Scans from the end, so with duplicate values the last match wins. Returns -1 for a null
     * value, null entryValues or no match.
     */
    public int findIndexOfValue(String value) {
        if (value != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].equals(value)) {
                    return i;
                }
            }
        }
        return -1;
    }


    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        persistString(selectedValue);
    }


    public void setDefaultIndex(int defaultIndex) {
        this.defaultIndex = defaultIndex;
    }


    public void persistIndex(int savedIndex) {
        // Negative indexes are ignored, so a -1 from findIndexOfValue never reaches storage. apply
        // writes the change asynchronously.
        if (savedIndex >= 0) {
            editor = sharedPreferences.edit();
            editor.putInt(this.preferenceKey, savedIndex);
            editor.apply();
        }
    }


    /**
     * Sets only the value. The index stored under preferenceKey is left alone, so the highlighted
     * choice on the next bind does not change.
     */
    public void setValueIndex(int index) {
        if (entryValues != null) {
            this.setSelectedValue(entryValues[index].toString());
        }
    }
}
