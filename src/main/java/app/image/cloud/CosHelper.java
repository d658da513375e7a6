/*
 * Uploads local image files to Tencent Cloud Object Storage and reports each outcome as a status
 * on the caller's ImageUploadInfo instead of as a stream error. uploadImage checks the network,
 * the arguments and the file, then builds an object key and an MD5. It then starts a transfer
 * through one lazily built static TransferManager, whose service gets temporary credentials from
 * the app's API through SessionCredentialProvider. uploadImages runs one such upload per input and
 * zips the results into a single array emission.
 */
package app.image.cloud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.pribeza.board.function.cos.S3ImageInfo;
import com.lib.common.base.BaseApplication;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;
import com.to.base.common.MachineUtils;

import java.io.File;

import app.device.Logger;
import app.data.model.ApiClient;
import app.data.model.CredentialResponse;
import app.data.model.HttpResponse2;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

// Tencent Cloud Object Storage.
public class CosHelper {
    public static final String TAG = "TcCosHelper";
    public static final String REGION = "ap-guangzhou";
    public static final String BUCKET_NAME = "user-YOUR_APP_ID";

    /**
     * Shared by every upload; it stays null until the first getOrCreateTransferManager call and is
     * reused by later calls while it is non-null.
     */
    public static TransferManager transferManager;

    /**
     * On first use this builds a service config for REGION with debug output off, the session
     * credential provider, and default transfer settings; later calls return the same instance.
     */
    public static TransferManager getOrCreateTransferManager() {
        if (null == transferManager) {
            CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                    .setRegion(REGION)
                    .setDebuggable(false)
                    .builder();
            // No keys are stored in the app; the SDK asks this provider for short-lived session
            // credentials when it needs them.
            SessionCredentialProvider credentialProvider = new SessionCredentialProvider();
            CosXmlService xmlService = new CosXmlService(BaseApplication.getInstance(),
                    cosXmlServiceConfig, credentialProvider);
            TransferConfig transferConfig = new TransferConfig.Builder().build();
            transferManager = new TransferManager(xmlService, transferConfig);
        }
        return transferManager;
    }

    public static TransferManager getTransferManager() {
        return getOrCreateTransferManager();
    }

    /**
     * Returns a cold Observable: nothing is checked or uploaded until subscription, and each
     * subscription starts a new upload. Every path emits the same imageUploadInfo object once with
     * its status set and then completes, so callers check status rather than handle onError.
     */
    public static Observable<CosUtils.ImageUploadInfo> uploadImage(final Context context
            , final CosUtils.ImageUploadInfo imageUploadInfo) {
        return Observable.create(new ObservableOnSubscribe<CosUtils.ImageUploadInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<CosUtils.ImageUploadInfo> e) throws Exception {
                // The network is checked first, so a missing connection is reported as
                // STATUS_NO_NETWORK even when the other arguments are also invalid.
                if (!MachineUtils.isNetworkAvailable(context)) {
                    imageUploadInfo.status = CosUtils.STATUS_NO_NETWORK;
                    e.onNext(imageUploadInfo);
                    e.onComplete();
                    return;
                }

                if (null == context || TextUtils.isEmpty(imageUploadInfo.filePath)) {
                    imageUploadInfo.status = CosUtils.STATUS_INVALID_PARAM;
                    e.onNext(imageUploadInfo);
                    e.onComplete();
                    return;
                }
                final File file = new File(imageUploadInfo.filePath);

                Logger.debug(TAG, "uploadImage filePath: " + imageUploadInfo.filePath);

                // A path that names a directory or nothing gives STATUS_INVALID_FILE; whether the
                // file can be read is not checked here.
                if (file.isDirectory() || !file.exists()) {
                    imageUploadInfo.status = CosUtils.STATUS_INVALID_FILE;
                    e.onNext(imageUploadInfo);
                    e.onComplete();
                    return;
                }
                // The key comes from the replaceable CosUtils.pathProvider. The MD5 is taken
                // before the upload so the success callback can record it; if hashing fails, the
                // stored value is an empty string.
                final String key = CosUtils.getImagePath(imageUploadInfo.type, context);
                Logger.debug(TAG, "key: " + key);
                final String md5 = CosUtils.computeFileMd5(file);
                COSXMLTask cosxmlTask = getTransferManager().upload(
                        BUCKET_NAME, key, imageUploadInfo.filePath, null);
                cosxmlTask.setTransferStateListener(new TransferStateListener() {
                    @Override
                    public void onStateChanged(TransferState state) {
                        Logger.debug(TAG, "onStateChanged : state = " + state);
                    }
                });
                cosxmlTask.setCosXmlProgressListener(new CosXmlProgressListener() {
                    @Override
                    public void onProgress(long complete, long target) {
                        Logger.debug(TAG, "onProgress : complete = " + complete + " ||| target = " + target);
                    }
                });
                //设置返回结果回调
                cosxmlTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        Logger.debug(TAG, "onSuccess");
                        // Width and height are passed through from the caller, not measured from
                        // the uploaded file.
                        imageUploadInfo.s3Info = new S3ImageInfo(result.accessUrl, key, md5,
                                imageUploadInfo.width, imageUploadInfo.height);
                        imageUploadInfo.status = CosUtils.STATUS_SUCCESS;
                        e.onNext(imageUploadInfo);
                        e.onComplete();
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        Logger.error(TAG, "onFail : ",
                                exception == null ? "unknown" : exception.errorCode,
                                exception == null ? null : exception.getMessage(), serviceException);
                        // Only the client-side exception is stored; the service exception is only
                        // logged, so exception can be null on a failed upload.
                        imageUploadInfo.status = CosUtils.STATUS_UPLOAD_FAILED;
                        imageUploadInfo.exception = exception;
                        e.onNext(imageUploadInfo);
                        e.onComplete();
                    }
                });
            }
        }).compose(new SchedulerTransformer<CosUtils.ImageUploadInfo>());
    }

    /**
     * zipArray waits for the single item from each source and emits one array in input order. With
     * delayError false, an onError from any source, such as an exception thrown inside
     * uploadImage's subscribe, ends the whole result. An empty input array completes without
     * emitting.
     */
    @SuppressLint("CheckResult")
    public static Observable<CosUtils.ImageUploadInfo[]> uploadImages(Context context,
                                                                     CosUtils.ImageUploadInfo[] imageUploadInfoList) {
        Observable<CosUtils.ImageUploadInfo>[] sources = new Observable[imageUploadInfoList.length];
        for(int i = 0; i < imageUploadInfoList.length ; i++) {
            sources[i] = uploadImage(context, imageUploadInfoList[i]);
        }
        return Observable.zipArray(new Function<Object[], CosUtils.ImageUploadInfo[]>() {
            @Override
            public CosUtils.ImageUploadInfo[] apply(Object[] imageUploadInfos) {
                CosUtils.ImageUploadInfo[] rtnArray = new CosUtils.ImageUploadInfo[imageUploadInfos.length];
                for(int index = 0; index < imageUploadInfos.length; index++) {
                    // zipArray hands over Object[], so each element is copied after a type check,
                    // and a slot stays null if its element is not an ImageUploadInfo.
                    if (imageUploadInfos[index] instanceof CosUtils.ImageUploadInfo) {
                        rtnArray[index] = (CosUtils.ImageUploadInfo)imageUploadInfos[index];
                    }
                }
                return rtnArray;
            }
        }, false, Observable.bufferSize(), sources);
    }

    /**
     * Turns the app server's signing response into SessionQCloudCredentials. Any failure returns
     * null instead of throwing: no response, an unsuccessful or non-200 reply, unparsable data, or
     * a missing sign object.
     */
    public static class SessionCredentialProvider extends BasicLifecycleCredentialProvider {
        @Override
        public QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
            HttpResponse2 response = ApiClient.fetchCosSign();
            if (null == response) {
                return null;
            }
            if (!response.isSuccess()
                    || response.httpCode != 200) {
                return null;
            }
            CredentialResponse credentialResponse = CredentialResponse.parse(response.data);
            if (null == credentialResponse
                    || null == credentialResponse.getCosSignBo()) {
                return null;
            }
            String secretId = credentialResponse.getCosSignBo().getSecretId();
            String secretKey = credentialResponse.getCosSignBo().getSecretKey();
            String token = credentialResponse.getCosSignBo().getSessionToken();
            long expiredTime = credentialResponse.getExpiredTime();
            long startTime = credentialResponse.getStartTime();
            // The ID, key and token come from the sign object, while the start and expiry times
            // come from the top-level response; start is passed before expiry.
            return new SessionQCloudCredentials(secretId, secretKey, token,
                    startTime, expiredTime);
        }
    }
}
