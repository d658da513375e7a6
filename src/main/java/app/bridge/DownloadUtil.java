/*
 * Downloads a URL to a file with OkHttp and reports percentage progress, success or failure
 * through a DownloadCallback. The request uses the blocking execute call, so download holds the
 * calling thread until it finishes, and every callback fires on that same thread. One lazily
 * created shared instance keeps a single OkHttpClient for reuse.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {


    public final OkHttpClient client;

    public DownloadUtil() {
        client = new OkHttpClient();
    }

    public static DownloadUtil instance;

    /**
     * Creates the instance on the first call and returns that same one on later calls.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }


    /**
     * 下载
     */
    public void download(String url, String gameDirPath, String fileName, DownloadCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            // A non-2xx response writes no file and reports the HTTP code and message as the
            // error.
            if (response.isSuccessful()) {
                byte[] buf = new byte[2048];

                InputStream is = null;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    final long total = response.body().contentLength();
                    long sum = 0;
                    // The file is created or overwritten inside gameDirPath; if that directory
                    // does not exist, opening the stream throws and onError is called.
                    File file = new File(gameDirPath, fileName);
                    fos = new FileOutputStream(file);
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is the share of bytes written so far, for example 1024 of 4096
                        // bytes gives 0.25 * 100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);

                        callback.onProgress(progress);
                    }
                    fos.flush();
                    callback.onSuccess();
                } catch (final Exception e) {
                    AppBrandLogger.e("DownloadUtil", e);
                    callback.onError(e);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            callback.onError(e);
                            AppBrandLogger.e("DownloadUtil", e);
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            callback.onError(e);
                            AppBrandLogger.e("DownloadUtil", e);

                        }
                    }
                }
            } else {
                callback.onError(new Exception("code:" + response.code() + ", message:" + response.message()));
            }
        } catch (IOException e) {
            callback.onError(e);
            AppBrandLogger.e("DownloadUtil", e);
        }
    }


    public interface DownloadCallback {
        void onSuccess();

        void onProgress(int progress);

        void onError(Throwable e);
    }
}
