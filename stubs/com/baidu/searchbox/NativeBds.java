// Stand-in for the novel SDK's native content decryptor (outside code: the native library is not
// part of this project). The novel server stand-in serves chapter text unencrypted, so the bytes
// are handed back as they are.
package com.baidu.searchbox;

public final class NativeBds {

    private NativeBds() {
    }

    public static byte[] dae(String prefix, byte[] data) {
        return data;
    }
}
