/*
 * Stand-in for the MSA device identifier SDK's answer callback (the SDK is not served).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier idSupplier);
}
