/*
 * Prints a ConfigResult to the log under the ToSdkChecking tag, between two banner lines that name
 * its sdkType.
 */
package tosdk.wxconfig;

import app.device.Logger;

public class ConfigLogger {

    /**
     * Read once, when the class loads, so a later change to Logger's setting does not affect
     * logIfEnabled.
     */
    public static boolean enabled = Logger.isEnabled();

    public static final String checkTag = "ToSdkChecking";

    public static void printReport(ConfigResult result) {
        Logger.info(checkTag, new StringBuilder()
                .append(String.format("\n********************************** TOSDK【%s】Checking *************************************\n", result.sdkType))
                .append(result.describe())
                .append(String.format("\n********************************** TOSDK【%s】Checking *************************************", result.sdkType)));
    }

    public static void logIfEnabled(ConfigResult result) {
        if (!enabled) return;
        printReport(result);
    }
}
