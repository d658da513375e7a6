package app.host.proxy.store;

/**
 * Told whether the offline packages that AddressStore was asked for are in place.
 */
public interface AddressStoreCallback {
    void onResult(boolean success);
}
