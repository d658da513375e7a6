package app.ad;

/**
 * The data an ad view shows; declares no members.
 */
public class AdViewModel {
}
