/*
 * Streams a file as an OkHttp request body, copying it to the sink in chunks and reporting the
 * running byte count to an optional upload progress listener. The content length is the file's
 * current size, and the content type comes from the constructor. Read or write failures are logged
 * and sent to UploadManager.notifyError together with the request id.
 */
package app.bridge;

import com.tt.miniapphost.AppBrandLogger;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class ProgressRequestBody extends RequestBody {
    public final MediaType contentType;
    public final File file;
    public final UploadManager.ProgressListener listener;
    public final int requestId;

    @Override
    public long contentLength() {
        return this.file.length();
    }

    @Override
    public MediaType contentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(BufferedSink sink) {
        try (Source source = Okio.source(this.file)) {
            Buffer sinkBuffer = new Buffer();
            long contentLength = this.file.length();
            long totalBytesRead = 0L;
            while (true) {
                // Each read moves at most 2048 bytes into the scratch buffer, and -1 marks end of
                // file, so a 5000-byte file read in full chunks reports 2048, 4096, then 5000.
                long read = source.read(sinkBuffer, 2048L);
                if (read != -1) {
                    sink.write(sinkBuffer, read);
                    totalBytesRead += read;
                    UploadManager.ProgressListener progressListener = this.listener;
                    if (progressListener != null) {
                        progressListener.onProgress(contentLength, totalBytesRead);
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            // The exception is not rethrown, so writeTo returns normally while the listener
            // receives the error.
            AppBrandLogger.e("tma_UploadManager", e);
            UploadManager.notifyError(this.listener, null, this.requestId, e);
        }
    }

    public ProgressRequestBody(MediaType contentType, File file, UploadManager.ProgressListener listener, int requestId) {
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
        this.requestId = requestId;
    }
}
