/*
 * Holds a single title string, which stays null until it is assigned.
 */
package player.history;

public class HistoryTitle {
    public String title;
}
