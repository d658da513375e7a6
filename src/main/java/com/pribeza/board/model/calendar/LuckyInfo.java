/*
 * Combines a calendar day with lucky-hour text to build twelve TimeInfo entries, one per two-hour
 * period. createTimeInfoList() reads the twelve t fields of LuckyBean, the first character of each
 * and the character after its "吉凶：" marker. It pairs them with the matching entry of TimeInfo.TIME
 * and marks the current period only when the calendar day is today. The entries are in period
 * order, starting from 子.
 */
package com.pribeza.board.model.calendar;

import com.haibin.calendarview.Calendar;

import java.util.ArrayList;
import java.util.List;

public class LuckyInfo {
    public Calendar calendar;
    public LuckyBean lucky;

    /**
     * Returns an empty list when lucky or calendar is null. A null t field throws a
     * NullPointerException, and a string too short for either charAt throws
     * StringIndexOutOfBoundsException.
     */
    public List<TimeInfo> createTimeInfoList() {
        List<TimeInfo> timeInfoList = new ArrayList<>();
        if (lucky == null || calendar == null) {
            return timeInfoList;
        }
        boolean curDay = calendar.isCurrentDay();
        int index;
        // The marker is three characters long, so index + 3 is the character right after the
        // colon. For example, a marker at index 5 reads the character at 8. If the marker is
        // absent, indexOf gives -1 and the character at 2 is used.
        index = lucky.t23.indexOf("吉凶：");
        // The fields are read in the order t23, t1, t3 … t21 so that each lines up with TIME[0]
        // through TIME[11].
        timeInfoList.add(new TimeInfo("" + lucky.t23.charAt(0), TimeInfo.TIME[0], "" + lucky.t23.charAt(index + 3), curDay));
        index = lucky.t1.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t1.charAt(0), TimeInfo.TIME[1], "" + lucky.t1.charAt(index + 3), curDay));
        index = lucky.t3.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t3.charAt(0), TimeInfo.TIME[2], "" + lucky.t3.charAt(index + 3), curDay));
        index = lucky.t5.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t5.charAt(0), TimeInfo.TIME[3], "" + lucky.t5.charAt(index + 3), curDay));
        index = lucky.t7.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t7.charAt(0), TimeInfo.TIME[4], "" + lucky.t7.charAt(index + 3), curDay));
        index = lucky.t9.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t9.charAt(0), TimeInfo.TIME[5], "" + lucky.t9.charAt(index + 3), curDay));
        index = lucky.t11.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t11.charAt(0), TimeInfo.TIME[6], "" + lucky.t11.charAt(index + 3), curDay));
        index = lucky.t13.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t13.charAt(0), TimeInfo.TIME[7], "" + lucky.t13.charAt(index + 3), curDay));
        index = lucky.t15.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t15.charAt(0), TimeInfo.TIME[8], "" + lucky.t15.charAt(index + 3), curDay));
        index = lucky.t17.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t17.charAt(0), TimeInfo.TIME[9], "" + lucky.t17.charAt(index + 3), curDay));
        index = lucky.t19.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t19.charAt(0), TimeInfo.TIME[10], "" + lucky.t19.charAt(index + 3), curDay));
        index = lucky.t21.indexOf("吉凶：");
        timeInfoList.add(new TimeInfo("" + lucky.t21.charAt(0), TimeInfo.TIME[11], "" + lucky.t21.charAt(index + 3), curDay));
        return timeInfoList;
    }


    /**
     * createTimeInfoList() reads only the twelve t fields; this class does not read the other
     * fields.
     */
    public static class LuckyBean {
        public String ji;
        public String chongsha;
        public String gongli;
        public String jrhh;
        public String t5;
        public String t13;
        public String jsyq;
        public String pzbj;
        public int showapi_fee_code;
        public String nongli;
        public String nayin;
        public String t21;
        public String t17;
        public String t11;
        public String shengxiao;
        public String t23;
        public String yi;
        public String t9;
        public String xingzuo;
        public String tszf;
        public String t15;
        public String t3;
        public String jieri;
        public String t19;
        public String t7;
        public String sheng12;
        public int ret_code;
        public String jieqi24;
        public String t1;
        public String zhiri;
        public String ganzhi;
    }
}
