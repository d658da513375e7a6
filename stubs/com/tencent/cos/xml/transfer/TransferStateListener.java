// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: state changes of an upload.
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {
    void onStateChanged(TransferState state);
}
