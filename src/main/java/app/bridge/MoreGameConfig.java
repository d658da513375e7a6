package app.bridge;

/**
 * The game's more-games settings: the image of its own more-games button.
 */
public class MoreGameConfig {
    public String buttonImage;
}
