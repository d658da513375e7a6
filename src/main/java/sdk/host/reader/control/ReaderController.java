package sdk.host.reader.control;

/**
 * Turns a dotted version name into one number that grows with the version: "5.4.6-alpha.2" gives
 * 5004006 (major, minor and patch, three digits each; what follows '-' is left out). Parts that
 * are not numbers count 0, and a null name gives 0.
 */
public final class ReaderController {

    private ReaderController() {
    }

    public static long resolveVersion(String versionName) {
        if (versionName == null) {
            return 0;
        }
        int dash = versionName.indexOf('-');
        String[] parts = (dash >= 0 ? versionName.substring(0, dash) : versionName).split("\\.");
        long version = 0;
        for (int i = 0; i < 3; i++) {
            long part = 0;
            if (i < parts.length) {
                try {
                    part = Long.parseLong(parts[i].trim());
                } catch (NumberFormatException e) {
                    part = 0;
                }
            }
            version = version * 1000 + part;
        }
        return version;
    }
}
