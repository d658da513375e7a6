package com.bytedance.miniapp;

/**
 * Keys of the runtime's settings config; each key is its name in lower case.
 */
public enum BdpSettings {
    BDP_TTPKG_CONFIG,
    BDP_TTREQUEST_CONFIG;

    public enum TtpkgConfig {
        HOSTS_ADD_GZIP
    }

    public enum TtRequestConfig {
        MP_IDS,
        REQUEST_TYPE
    }
}
