// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: upload progress in bytes.
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
