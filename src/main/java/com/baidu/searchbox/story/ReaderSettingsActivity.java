package com.baidu.searchbox.story;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.baidu.searchbox.novel.common.widget.NovelCheckBoxPreference;
import com.baidu.searchbox.novel.common.widget.NovelTimePickerPreference;
import com.example.novelaarmerge.R;

import org.geometerplus.zlibrary.core.sqliteconfig.ZLSQLiteConfig;

import app.reader.text.config.option.BoolStyleProperty;
import app.reader.text.config.option.LongStyleProperty;
import reader.cache.api.CacheHandler;

/**
 * The reader's settings screen, opened by the reader's preference action
 * (com.baidu.searchbox.reader.action.SHOW_PREFERENCE). Its rows show and change the reader's own
 * options, the ones the reader reads from its config: the switch between day and night by time
 * of day, and the two times (milliseconds since midnight) at which it switches.
 */
public class ReaderSettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {
    public static final String KEY_AUTO_SWITCH = "AutoSwitchMode";
    public static final String KEY_NIGHT_FROM = "AutoSwitchNight";
    public static final String KEY_DAY_FROM = "AutoSwitchDay";

    public BoolStyleProperty autoSwitchMode;
    public LongStyleProperty autoSwitchNight;
    public LongStyleProperty autoSwitchDay;
    public NovelCheckBoxPreference autoSwitchRow;
    public NovelTimePickerPreference nightRow;
    public NovelTimePickerPreference dayRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.reader_settings_title);
        // The reader's config, opened here as the reader opens it when the screen comes first.
        if (CacheHandler.instance == null) {
            new ZLSQLiteConfig(getApplicationContext());
        }
        // Same groups, names and defaults as the reader's presenter.
        autoSwitchMode = new BoolStyleProperty("Options", KEY_AUTO_SWITCH, false);
        autoSwitchNight = new LongStyleProperty("Options", KEY_NIGHT_FROM, 84600000L);
        autoSwitchDay = new LongStyleProperty("Options", KEY_DAY_FROM, 21600000L);

        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        autoSwitchRow = new NovelCheckBoxPreference(this, null);
        autoSwitchRow.setKey(KEY_AUTO_SWITCH);
        autoSwitchRow.setTitle(R.string.reader_settings_auto_night);
        autoSwitchRow.setPersistent(false);
        screen.addPreference(autoSwitchRow);
        autoSwitchRow.setChecked(autoSwitchMode.getValue());
        autoSwitchRow.setOnPreferenceChangeListener(this);
        nightRow = addTimeRow(screen, KEY_NIGHT_FROM, R.string.reader_settings_night_from, autoSwitchNight.getValue());
        dayRow = addTimeRow(screen, KEY_DAY_FROM, R.string.reader_settings_day_from, autoSwitchDay.getValue());
    }

    /** A time row that follows the switch row: it is usable only while the switch is on. */
    public final NovelTimePickerPreference addTimeRow(PreferenceScreen screen, String key, int title, long millis) {
        NovelTimePickerPreference row = new NovelTimePickerPreference(this, null);
        row.setKey(key);
        row.setTitle(title);
        row.setDialogTitle(title);
        row.setPersistent(false);
        screen.addPreference(row);
        row.setDependency(KEY_AUTO_SWITCH);
        row.setTimeValue(String.valueOf(millis));
        row.setSummary(row.getSummary());
        row.setOnPreferenceChangeListener(this);
        return row;
    }

    /** Stores a changed row in the reader's config; the row then takes the value. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        if (KEY_AUTO_SWITCH.equals(key)) {
            autoSwitchMode.setValue((Boolean) newValue);
        } else if (KEY_NIGHT_FROM.equals(key)) {
            autoSwitchNight.setValue(Long.parseLong((String) newValue));
        } else if (KEY_DAY_FROM.equals(key)) {
            autoSwitchDay.setValue(Long.parseLong((String) newValue));
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // The time rows stop hearing night mode changes with the screen.
        if (nightRow != null) {
            nightRow.release();
        }
        if (dayRow != null) {
            dayRow.release();
        }
        super.onDestroy();
    }
}
