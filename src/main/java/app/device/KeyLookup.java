package app.device;

/**
 * Looks up the strings the code keeps hidden. It holds no key and no decoder: every call hands its
 * argument back unchanged.
 */
public final class KeyLookup {

    private KeyLookup() {
    }

    public static String lookup(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String encode(String value) {
        return value;
    }

    public static String encrypt(String value, String key) {
        return value;
    }

    public static String decrypt(String value, String key) {
        return value;
    }
}
