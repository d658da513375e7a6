package app.bridge;

/**
 * The game's more-games settings: the image of its own more-games button and how long (seconds) a
 * red dot's guide stays valid.
 */
public class MoreGameConfig {
    public String buttonImage;
    public int expireSeconds;
}
