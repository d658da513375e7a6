/*
 * Holds the resource ids for one settings row: icon, name and description. The shorter
 * constructors fill missing ids with -1.
 */
package com.pribeza.board.model;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class SettingsBean {

    /**
     * A row built from only a name gets iconRes -1 and descRes -1.
     */
    public SettingsBean(@StringRes int nameRes) {
        this(-1, nameRes);
    }

    public SettingsBean(@DrawableRes int iconRes, @StringRes int nameRes) {
        this(iconRes, nameRes, -1);
    }

    public SettingsBean(@DrawableRes int iconRes, @StringRes int nameRes, @StringRes int descRes) {
        this.iconRes = iconRes;
        this.nameRes = nameRes;
        this.descRes = descRes;
    }

    @DrawableRes
    public int iconRes;
    @StringRes
    public int nameRes; // 名称资源ID
    @StringRes
    public int descRes; // 描述资源ID
}
