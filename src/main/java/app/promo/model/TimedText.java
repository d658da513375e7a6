/*
 * Holds a title, subtitle and a long expiry time, with no logic.
 */
package app.promo.model;

public class TimedText {
    public String title;
    public String subtitle;
    public long expireTime;
}
