/*
 * Uploads one feedback image as a multipart POST off the calling thread and reports the parsed
 * JSON reply through UploadCallback. The work runs inside Single.fromFunction, which builds the
 * URL from the feedback params and tries to shrink the image into a cache-directory copy. It then
 * attaches that copy or the original, sends the request through MiniAppHostFacade and deletes the
 * copy. Results are delivered on the background scheduler, so the callbacks run on a worker thread
 * as their annotations require.
 */
package app.feedback.upload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.tt.miniapp.feedback.entrance.vo.FeedbackParam;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.AppbrandContext;
import com.tt.miniapphost.entity.MediaEntity;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.json.JSONObject;

import app.bridge.Provider;
import app.bridge.ResultCallback4;
import app.bridge.Single;
import app.bridge.ThreadPools;
import app.activity.proxy.FeedbackUrls;
import app.core.feedback.image.ImageCompressor;
import app.host.bridge.MiniAppHostFacade;
import app.host.core.json.JsonBuilder;
import app.net.http.HttpResponse2;
import app.net.http.NetworkRequest;

public class FeedbackImageUploader {

    public interface UploadCallback {
        /**
         * 图片上传成功
         */
        @WorkerThread
        void onSuccess2(JSONObject content);

        /**
         * 图片上传失败
         */
        @WorkerThread
        void onError(Throwable throwable);
    }

    /**
     * callback may be null, and then the outcome is dropped; entity.path must name a readable
     * file, since the original is what gets sent when compression fails.
     */
    public static void upload(final FeedbackParam feedbackParam, final MediaEntity entity, final UploadCallback callback) {
        Single.fromFunction(new Provider() {
            @Override
            public Object get() {
                // The base upload URL is joined directly with the query part that feedbackParam
                // builds from its app id, device id and version.
                String requestURL = FeedbackUrls.getInstance().getUploadImageUrl() + feedbackParam.buildUrl(feedbackParam.getAppId(), feedbackParam.getDeviceId(), feedbackParam.getVersion());
                NetworkRequest request = new NetworkRequest(requestURL, "POST", false);
                // 30000L ms each means a connect or a read may stall for up to 30 seconds before
                // the request fails.
                request.setConnectTimeout(30000L);
                request.setReadTimeout(30000L);

                File imageFile = new File(entity.path);
                // The compressed copy goes under the app cache dir in the feedback sub-directory,
                // which is created here if absent.
                File feedbackDir = new File(AppbrandContext.getInst().getApplicationContext().getCacheDir(), feedbackParam.getSubDir());
                feedbackDir.mkdirs();
                File cacheFile = new File(feedbackDir, (new Random()).nextInt() + ".png");
                File oResult = null;
                try {
                    // Bounds of 640 by 480 and quality 75 are passed to the compressor; an
                    // IOException leaves oResult null, so the original file is sent unchanged.
                    oResult = ImageCompressor.compress(imageFile, 640, 480, Bitmap.CompressFormat.PNG, 75, cacheFile.toString());
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (oResult != null) {
                    request.addFile("image", oResult, "image/jpeg");
                } else {
                    request.addFile("image", imageFile, "image/jpeg");
                }

                String s = "";
                try {
                    // The host's multipart post (the facade names it delete).
                    HttpResponse2 resp = MiniAppHostFacade.getInstance().delete(request);
                    if (resp == null) {
                        // A null response yields the empty string, which then reaches JsonBuilder
                        // in the success callback.
                        return s;
                    }
                    s = resp.getBodyString();
                } catch (Exception e) {
                    AppBrandLogger.e("FeedbackImgUploadHelper", e);
                    // The copy is removed before rethrowing, so the failure still reaches onError
                    // as a RuntimeException wrapping the cause.
                    if (oResult != null && oResult.exists()) {
                        oResult.delete();
                    }
                    throw new RuntimeException(e);
                }
                if (oResult != null && oResult.exists()) {
                    oResult.delete();
                }
                return s;
            }
        })
                .observeOn(ThreadPools.getBackgroundScheduler())
                .subscribeWith(new ResultCallback4.NoResultCallback() {
                    @Override
                    public void onSuccess(@Nullable Object o) {
                        // The value is the response body string returned by the function above.
                        String oStr = (String) o;
                        if (callback != null) {
                            callback.onSuccess2(new JsonBuilder(oStr).build());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (callback == null) {
                            return;
                        }
                        callback.onError(e);
                    }
                });
    }
}
