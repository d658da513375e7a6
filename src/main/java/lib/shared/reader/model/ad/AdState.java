package lib.shared.reader.model.ad;

/**
 * State of the bookshelf ad slot: prepared, shown, frozen by the user, removed, or removed for a
 * VIP reader.
 */
public enum AdState {
    AD_PREPARE,
    AD_SHOW,
    AD_FREEZE,
    AD_REMOVE,
    AD_VIP_REMOVE
}
