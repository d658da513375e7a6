package app.bridge;

/**
 * Tells SecrecyTipBuilder which permission (location 12, audio 13) the program is using now and
 * whether its tip is to be left out.
 */
public interface PermissionTipProvider {

    IdKey getCurrentKey();

    boolean shouldSkipTip(IdKey key);
}
