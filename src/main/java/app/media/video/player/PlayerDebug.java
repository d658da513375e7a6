package app.media.video.player;

/**
 * Debug switch of the video player: when on, events print their whole content.
 */
public class PlayerDebug {

    public static boolean enabled = false;
}
