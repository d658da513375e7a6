// Stand-in for the Tencent Cloud COS Android SDK (com.tencent.cos.xml), not served: one upload. It runs on its own thread once a result listener
// is set: it asks the credential provider for credentials, then copies the file into the service's
// store and calls back with the object's URL, or fails.
package com.tencent.cos.xml.transfer;

import android.net.Uri;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class COSXMLTask {
    public static final int CODE_NO_CREDENTIALS = 10001;
    public static final int CODE_IO = 10002;

    final CosXmlService service;
    final CosXmlRequest request;
    final String srcPath;
    TransferStateListener stateListener;
    CosXmlProgressListener progressListener;

    COSXMLTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        this.stateListener = listener;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Setting the result listener is what starts the upload here, on a new thread; in the COS SDK,
     * TransferManager.upload already starts the task.
     */
    public void setCosXmlResultListener(final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(listener);
            }
        }, "cos-upload").start();
    }

    void state(TransferState state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }

    void execute(CosXmlResultListener listener) {
        state(TransferState.WAITING);
        try {
            if (service.credentialProvider == null || service.credentialProvider.getCredentials() == null) {
                state(TransferState.FAILED);
                listener.onFail(request, new CosXmlClientException(CODE_NO_CREDENTIALS, "no credentials", null), null);
                return;
            }
        } catch (Exception e) {
            state(TransferState.FAILED);
            listener.onFail(request, new CosXmlClientException(CODE_NO_CREDENTIALS, e.getMessage(), e), null);
            return;
        }
        state(TransferState.IN_PROGRESS);
        File src = new File(srcPath);
        // The object is copied to a file under the app's files directory rather than sent to COS,
        // and the URL returned is that file's URI.
        File dst = service.objectFile(request.bucket, request.cosPath);
        try {
            dst.getParentFile().mkdirs();
            long total = src.length();
            long done = 0;
            try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    done += n;
                    if (progressListener != null) {
                        progressListener.onProgress(done, total);
                    }
                }
            }
        } catch (Exception e) {
            state(TransferState.FAILED);
            listener.onFail(request, new CosXmlClientException(CODE_IO, e.getMessage(), e), null);
            return;
        }
        state(TransferState.COMPLETED);
        listener.onSuccess(request, new CosXmlResult(200, Uri.fromFile(dst).toString()));
    }
}
