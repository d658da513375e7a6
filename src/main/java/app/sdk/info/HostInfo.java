package app.sdk.info;

/**
 * The host app's own details. InfoHost hands them out as its UserInfoProvider, so a HostInfo also
 * answers for the host's current user.
 */
public interface HostInfo extends UserInfoProvider {

    String getShortcutClassName();

    String getUpdateVersionCode();

    String getInstallId();

    String getHostAbi();

    String getOsVersion();

    String getFeedbackKey();
}
