/*
 * Plain JUnit without Robolectric. Each test builds a LuckyInfo by hand, with a record whose
 * twelve slots are filled in the order t23, t1, t3 and on to t21, and checks the hour list that
 * createTimeInfoList derives from it.
 */
package com.pribeza.board.model.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.haibin.calendarview.Calendar;

import java.util.List;

import org.junit.Test;

/** The calendar's lucky hours, read from the server's lucky record. */
public class LuckyInfoTest {

    /**
     * Each slot holds two characters, a space, then a label after a full-width colon; the test
     * expects the first and second characters and the text after the colon as the three fields of
     * a TimeInfo.
     */
    private static LuckyInfo.LuckyBean bean() {
        LuckyInfo.LuckyBean bean = new LuckyInfo.LuckyBean();
        bean.t23 = "甲子 吉凶：吉";
        bean.t1 = "乙丑 吉凶：凶";
        bean.t3 = "丙寅 吉凶：吉";
        bean.t5 = "丁卯 吉凶：凶";
        bean.t7 = "戊辰 吉凶：吉";
        bean.t9 = "己巳 吉凶：凶";
        bean.t11 = "庚午 吉凶：吉";
        bean.t13 = "辛未 吉凶：凶";
        bean.t15 = "壬申 吉凶：吉";
        bean.t17 = "癸酉 吉凶：凶";
        bean.t19 = "甲戌 吉凶：吉";
        bean.t21 = "乙亥 吉凶：凶";
        return bean;
    }

    @Test
    public void twelveHoursInOrderFromTheRecord() {
        LuckyInfo info = new LuckyInfo();
        info.lucky = bean();
        info.calendar = new Calendar();

        List<TimeInfo> hours = info.createTimeInfoList();
        assertEquals(12, hours.size());
        assertEquals("甲", hours.get(0).timeDesc1);
        assertEquals("子", hours.get(0).timeDesc2);
        assertEquals("吉", hours.get(0).luckyDesc);
        assertEquals("乙", hours.get(11).timeDesc1);
        assertEquals("亥", hours.get(11).timeDesc2);
        assertEquals("凶", hours.get(11).luckyDesc);
    }

    @Test
    public void missingRecordOrDayGivesNoHours() {
        // Each case leaves out one field: no record with a day set, then a record with no day.
        // Either case must give an empty list rather than throw.
        LuckyInfo noRecord = new LuckyInfo();
        noRecord.calendar = new Calendar();
        assertTrue(noRecord.createTimeInfoList().isEmpty());
        LuckyInfo noDay = new LuckyInfo();
        noDay.lucky = bean();
        assertTrue(noDay.createTimeInfoList().isEmpty());
    }
}
