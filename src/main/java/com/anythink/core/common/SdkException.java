/*
 * Unchecked exception that carries an AdResult and a detail string as public fields, leaving the
 * superclass message unset.
 */
package com.anythink.core.common;

import adsdk.platform.common.api.AdResult;

public final class SdkException extends IllegalStateException {

    public AdResult error;

    public String detail;

    public SdkException(AdResult error, String detail) {
        super();
        this.error = error;
        this.detail = detail;
    }
}
