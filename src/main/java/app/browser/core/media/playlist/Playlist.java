package app.browser.core.media.playlist;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of the items a player plays one after another.
 */
public class Playlist {

    public String title;

    public List<Object> items = new ArrayList<>();
}
