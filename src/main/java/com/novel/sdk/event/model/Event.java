package com.novel.sdk.event.model;

/**
 * Download button events handed to the ad download presenter (PlayerController.tryShowAd).
 */
public enum Event {
    STATUS_NONE,
    STATUS_DOWNLOADING,
    STATUS_PAUSED,
    STATUS_SUCCESS,
    STATUS_FAILED_RETRY,
    STATUS_INSTALL_SUCCESS
}
