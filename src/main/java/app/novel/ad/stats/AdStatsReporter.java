/*
 * Static helpers that turn novel ad events into AdStatLogger calls. report() maps the event, scene
 * and element enums to their value strings and forwards the value and four extension fields. The
 * typed helpers fix the event type and usually fill ext1, either with a login flag ("0" when
 * logged in, "1" when not) or with a formatted duration. The URL helpers log tracking URLs one by
 * one and skip empty ones.
 */
package app.novel.ad.stats;

import android.text.TextUtils;

import ads.track.AdElementType;
import ads.track.AdEventType;
import ads.track.AdScene2;

import lib.host.core.log.ad.upload.AdStatLogger;
import novel.ad.util.NovelAdUtils;
import app.base.util.log.Logger;

import java.util.List;

/**
 * 广告统计上报
 */
public abstract class AdStatsReporter {

    public static void report(AdEventType eventType, AdScene2 scene,
                              AdElementType elementType, String value, String ext1,
                              String ext2, String ext3, String ext4) {

        // A null enum is sent as a null field rather than dereferenced. The fourth logger argument
        // is always null.
        AdStatLogger
                .logEvent(eventType != null ? eventType.value : null
                        , scene != null ? scene.value : null
                        , elementType != null ? elementType.value : null
                        , null, value, ext1, ext2, ext3, ext4);
    }

    public static void reportShow(AdScene2 scene, AdElementType elementType, String value) {
        report(AdEventType.SHOW, scene, elementType, value, null, null, null, null);
    }

    public static void reportCardClick(AdElementType elementType, String value) {
        boolean isLogin = NovelAdUtils.isNovelLoggedIn();
        // The login flag is inverted: a logged-in user gives "0".
        report(AdEventType.CARD_CLICK, AdScene2.NOVELDETAIL, elementType, value, isLogin ? "0" : "1", null, null, null);
    }

    /**
     * The same card click, with the element named by the ad's own type or source text.
     */
    public static void reportCardClick(String elementType, String value) {
        boolean isLogin = NovelAdUtils.isNovelLoggedIn();
        // This goes straight to AdStatLogger because the element is already a string and needs no
        // enum mapping.
        AdStatLogger.logEvent(AdEventType.CARD_CLICK.value, AdScene2.NOVELDETAIL.value, elementType,
                null, value, isLogin ? "0" : "1", null, null, null);
    }

    public static void reportCardClickByType(AdScene2 scene2) {
        boolean isLogin = NovelAdUtils.isNovelLoggedIn();
        // Sends no element and no value, only the scene and the login flag.
        report(AdEventType.CARD_CLICK, scene2, null, null, isLogin ? "0" : "1", null, null, null);
    }

    public static void reportClick(AdScene2 scene, AdElementType elementType, String value) {
        report(AdEventType.CLICK, scene, elementType, value, null, null, null, null);
    }

    public static void reportShowTime(AdScene2 scene, AdElementType elementType, String value, long duration) {
        // The duration becomes ext1 through Logger.formatDuration, with an empty string as its
        // second argument.
        report(AdEventType.SHOW_TIME, scene, elementType, value,
                Logger.formatDuration(duration, ""), null, null, null);
    }

    public static void reportCardShow(AdScene2 scene2, String value) {
        boolean isLogin = NovelAdUtils.isNovelLoggedIn();
        report(AdEventType.CARD_SHOW, scene2, null, value, isLogin ? "0" : "1", null, null, null);
    }

    public static void reportVideoCompleted(AdScene2 scene, String field3, String field4, String field5) {
        // The arguments shift position: field5 becomes the value, field3 goes to ext2 and field4
        // to ext3, and ext1 stays null.
        report(AdEventType.VIDEO_COMPLETED, scene, null, field5, null, field3, field4, null);
    }

    public static void reportUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            AdStatLogger.logUrl(url);
        }
    }

    public static void reportCardClickWithTag(String value, String ext2) {
        // Uses fixed ext1 "10" and ext3 "23" around the caller's ext2, with no element type.
        report(AdEventType.CARD_CLICK, AdScene2.NOVELDETAIL, null, value, "10", ext2, "23", null);
    }

    public static void reportUrls(List<String> list) {
        // A null or empty list logs nothing. Within the list, each empty entry is skipped and
        // duplicates are logged once per occurrence.
        if (list == null || list.isEmpty()) {
            return;
        }

        for (String url : list) {
            if (!TextUtils.isEmpty(url)) {
                AdStatLogger.logUrl(url);
            }
        }
    }


}
