/*
 * Downloads a URL asynchronously with OkHttp into a file named after the URL's last path segment,
 * and reports progress, completion or failure through a DownloadListener. download enqueues the
 * request and returns the Call at once. The callback then creates the directory, checks the HTTP
 * status, copies the body in 2048-byte chunks and closes the streams. Listener methods run on
 * OkHttp's callback thread, not on the caller's thread.
 */
package app.download.speed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
  public static FileDownloader instance;
  public final OkHttpClient client = new OkHttpClient();

  /**
   * Takes everything after the last '/'. For example, "/files/app.apk" gives "app.apk"; a string
   * with no '/' is used whole, since lastIndexOf returns -1.
   */
  private String fileNameOf(String url) {
    return url.substring(url.lastIndexOf("/") + 1);
  }

  public static FileDownloader getInstance() {
    if (instance == null) {
      instance = new FileDownloader();
    }
    return instance;
  }

  /**
   * The caller can cancel the returned Call; a cancelled or failed request reaches onError through
   * onFailure.
   */
  public Call download(String url, String directory, DownloadListener listener) {
    Request request = new Request.Builder().url(url).build();
    Call call = client.newCall(request);
    call.enqueue(new Callback() {
      @Override
      public void onFailure(Call call, IOException e) {
        listener.onError(e.getMessage());
      }

      @Override
      public void onResponse(Call call, Response response) throws IOException {
        byte[] buffer = new byte[2048];
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
          ensureDirectory(directory);
          // The directory is created before the status check, so it exists even when the server
          // answers with an error status; a 404 is reported as "HTTP 404".
          if (!response.isSuccessful()) {
            response.close();
            listener.onError("HTTP " + response.code());
            return;
          }
          inputStream = response.body().byteStream();
          long totalLength = response.body().contentLength();
          long readLength = 0;
          int tempLen = 0;
          File file = new File(directory, fileNameOf(url));
          fos = new FileOutputStream(file);
          // Stops once the declared length has been read or the stream ends. Progress is
          // readLength over totalLength as a percentage truncated to int; for example, 1024 of
          // 4096 bytes reports 25.
          while (readLength != totalLength && (tempLen = inputStream.read(buffer)) != -1) {
            fos.write(buffer, 0, tempLen);
            readLength += tempLen;
            listener.onProgress((int) (readLength * 1.0f / totalLength * 100));
          }
          fos.flush();
          // Called inside the try, so an exception thrown by onComplete itself is caught and also
          // reported through onError.
          listener.onComplete(file);
        } catch (Exception e) {
          listener.onError(e.getMessage());
        } finally {
          try {
            if (inputStream != null) {
              inputStream.close();
            }
            if (fos != null) {
              fos.close();
            }
          } catch (IOException ignored) {
          }
        }
      }
    });
    return call;
  }

  /**
   * Creates the directory only when external storage reports MEDIA_MOUNTED. Otherwise nothing is
   * created, and opening the file later can fail into onError.
   */
  private void ensureDirectory(String directory) {
    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      File file = new File(directory);
      if (!file.exists()) {
        file.mkdirs();
      }
    }
  }

  public interface DownloadListener {
    void onProgress(int progress);

    void onComplete(File file);

    void onError(String message);
  }
}
