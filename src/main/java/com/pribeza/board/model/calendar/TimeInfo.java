/*
 * Describes one of the twelve two-hour periods with two labels, a luck label and whether the
 * device's current hour falls inside it. The check runs once, at construction, from the current
 * local time.
 */
package com.pribeza.board.model.calendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeInfo {
    /**
     * The twelve period names, in order; index 0 covers hours 23 and 0, and each later index
     * covers the next two hours.
     */
    public static final String[] TIME = new String[]{"子", "丑", "寅", "卯", "辰", "巳","午", "未", "申", "酉", "戌", "亥"};
    public String timeDesc1;
    public String timeDesc2;
    public String luckyDesc;
    public boolean isCurTime;

    public TimeInfo(String timeDesc1, String timeDesc2, String luckyDesc, boolean curDay) {
        this.timeDesc1 = timeDesc1;
        this.timeDesc2 = timeDesc2;
        this.luckyDesc = luckyDesc;
        if (curDay) {
            String curTimeDesc = this.getCurTimeDesc();
            // This matches because LuckyInfo passes TIME[i] as timeDesc2, so the current period is
            // found by comparing strings.
            this.isCurTime = curTimeDesc.equals(timeDesc2);
        } else {
            this.isCurTime = false;
        }
    }

    /**
     * Maps the hour to its period: for example, hour 14 falls in 13..14 and gives TIME[7]. Hours
     * 23 and 0 reach the else branch and give TIME[0].
     */
    private String getCurTimeDesc() {
        int hh = getDate("HH", new Date());
        if (hh >= 1 && hh < 3) {
            return TIME[1];
        } else if (hh >= 3 && hh < 5) {
            return TIME[2];
        } else if (hh >= 5 && hh < 7) {
            return TIME[3];
        } else if (hh >= 7 && hh < 9) {
            return TIME[4];
        } else if (hh >= 9 && hh < 11) {
            return TIME[5];
        } else if (hh >= 11 && hh < 13) {
            return TIME[6];
        } else if (hh >= 13 && hh < 15) {
            return TIME[7];
        } else if (hh >= 15 && hh < 17) {
            return TIME[8];
        } else if (hh >= 17 && hh < 19) {
            return TIME[9];
        } else if (hh >= 19 && hh < 21) {
            return TIME[10];
        } else if (hh >= 21 && hh < 23) {
            return TIME[11];
        } else {
            return TIME[0];
        }
    }

    /**
     * Formats the date with the default locale and time zone and parses the text as an int. For
     * "HH" this gives 0 to 23, but a pattern that produces non-digit characters throws
     * NumberFormatException.
     */
    public static int getDate(String pattern, Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
        String datetoString = dateFormat.format(date);
        return Integer.parseInt(datetoString);
    }
}
