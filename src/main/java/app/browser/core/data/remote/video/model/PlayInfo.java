package app.browser.core.data.remote.video.model;

/**
 * What the player shows of the item it plays: its title text and its artist.
 */
public class PlayInfo {

    public String titleText;

    public String artist;

    public String iconUrl;
}
