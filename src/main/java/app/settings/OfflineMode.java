/*
 * Declares nine plain constants with no fields, methods or explicit values.
 */
package app.settings;

public enum OfflineMode {
    OFFLINE, OFFLINEIMMEDIATELY, ONLINE, ONLINEIMMEDIATELY, CLEAN, LAST_PAGE_DATA, ONLINE_REMAIN, OFFLINEABLE, NONE
}
