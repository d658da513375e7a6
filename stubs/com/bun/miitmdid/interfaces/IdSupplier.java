/*
 * Stand-in for the MSA device identifier SDK's supplier of the OAID (the SDK is not served).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
