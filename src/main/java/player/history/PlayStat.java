/*
 * Plain record of play statistics whose fields default to empty strings and zero.
 */
package player.history;

public class PlayStat {

    public String title = "";
    public String url = "";
    public String playProgress = "";
    public int startPlayTime = 0;
    public int sourceType = 0;
}
