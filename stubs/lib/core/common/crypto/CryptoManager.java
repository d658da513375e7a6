// Stand-in for the novel SDK's crypto module (outside code: not part of this project). Like
// app.device.KeyLookup it hands its argument back unchanged: nothing hidden is decoded here.
package lib.core.common.crypto;

public final class CryptoManager {
    private static final CryptoManager INSTANCE = new CryptoManager();

    private CryptoManager() {
    }

    public static CryptoManager getInstance() {
        return INSTANCE;
    }

    public String decrypt(String text) {
        return text;
    }
}
