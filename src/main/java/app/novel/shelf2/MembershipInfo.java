/*
 * Membership data parsed from the membership object, with endTime in seconds.
 */
package app.novel.shelf2;

public class MembershipInfo {
    public String toast;
    public String txtPrefix;
    public long endTime;
}
