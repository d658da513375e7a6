package sdk.core.base.device.network;

/**
 * The kinds of connection, each with the label it is reported under.
 */
public enum NetworkKind {
    _2G("2g"),
    _3G("3g"),
    _4G("4g"),
    _5G("5g"),
    WIFI("wifi"),
    NONE("no"),
    UNKOWN("unknown");

    public final String code;

    NetworkKind(String code) {
        this.code = code;
    }
}
