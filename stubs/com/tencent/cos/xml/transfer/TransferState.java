// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: the states an upload passes through.
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING, IN_PROGRESS, COMPLETED, FAILED
}
