package app.bridge;

import androidx.annotation.Nullable;

import com.bytedance.miniapp.NetBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into a file of a folder on the calling thread, telling the listener the
 * progress in percent and then the response (or the failure).
 */
public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * The file is named fileName, or after the url's last path segment when none is given. A null
     * client means the runtime's shared one.
     */
    public File startDownload(String url, Map<String, String> headers, String dirPath, String fileName,
                              DownloadListener listener, @Nullable OkHttpClient client) {
        File target = new File(dirPath, fileName != null && !fileName.isEmpty() ? fileName : lastSegment(url));
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        try (Response response = (client != null ? client : NetBus.client).newCall(builder.build()).execute()) {
            writeBody(response, target, listener);
            listener.onResponse(response);
        } catch (IOException e) {
            listener.onFailure(e.getMessage(), e);
        }
        return target;
    }

    /** Told the file a response was saved to. */
    public interface SaveCallback {
        void onSaved(File file);
    }

    /**
     * Saves a response that came in asynchronously (DownloadResponseCallback) to the file, telling
     * the listener as startDownload does and then the callback, when one is given, the file.
     */
    public static void saveResponse(DownloadManager downloader, Response response, File file,
                                    DownloadListener listener, SaveCallback callback) {
        try (Response closing = response) {
            writeBody(closing, file, listener);
            listener.onResponse(closing);
            if (callback != null) {
                callback.onSaved(file);
            }
        } catch (IOException e) {
            listener.onFailure(e.getMessage(), e);
        }
    }

    private static void writeBody(Response response, File target, DownloadListener listener) throws IOException {
        ResponseBody body = response.body();
        if (response.isSuccessful() && body != null) {
            long total = body.contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    if (total > 0) {
                        listener.onProgress((int) (done * 100 / total), done, total);
                    }
                }
            }
        }
    }

    private static String lastSegment(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return "download";
        }
        List<String> segments = parsed.pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? "download" : last;
    }
}
