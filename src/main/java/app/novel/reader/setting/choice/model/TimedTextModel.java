package app.novel.reader.setting.choice.model;

import android.content.Context;

/** Where the settings rows keep their values: the app's default preferences file. */
public final class TimedTextModel {
    private TimedTextModel() {
    }

    public static String getPreferenceName(Context context) {
        return context.getPackageName() + "_preferences";
    }
}
