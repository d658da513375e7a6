/*
 * Preference store opened under a fixed name; its shared instance comes from ThemeHolder.
 */
package app.theme.prefs;

import common.prefs.PrefsStore;

public class SkinPrefs extends PrefsStore{

    private static final String NAME = "searchbox_skin_prefs_name";

    public SkinPrefs(ThemeBase base) {
        super(NAME);
    }

    public static SkinPrefs getInstance() {
        return ThemeHolder.instance;
    }
}
