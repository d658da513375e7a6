/*
 * A settings row that also carries an on/off state; the description id is always -1.
 */
package com.pribeza.board.model;

public class SettingsPushBean extends SettingsBean {
    public boolean switchOn;

    public SettingsPushBean(int iconRes, int nameRes, boolean switchOn) {
        super(iconRes, nameRes);
        this.switchOn = switchOn;
    }
}
