/*
 * Reads a downloaded HTTP response body as a BinaryReader. reset must run first: it performs the
 * download and opens the body source, and until then reads throw IOException, length returns 0 and
 * getBuffer returns null. Each successful read adds to bytesRead and reports the running total to
 * the progress listener.
 */
package app.bridge;

import java.io.IOException;

import com.bytedance.miniapp.ErrorCodeException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * 网络下载body数据仓库
 */

public class ResponseBodyStream extends BinaryReader {

    public ResponseBody responseBody;
    public BufferedSource source;
    public String url;
    public String requestTag;
    public IntListener progressListener;

    public int bytesRead = 0;

    public ResponseBodyStream(String url, String requestTag) {
        this.url = url;
        this.requestTag = requestTag;
    }

    @Override
    public void setCallback(IntListener callback) {
        this.progressListener = callback;
    }

    @Override
    public int readBytes(byte[] b, int off, int len) throws IOException {

        if (source == null) {
            throw new IOException("response body is null");
        }
        // source.read returns -1 at end of stream; only positive counts are added, so the listener
        // sees a cumulative total, e.g. reads of 100 then 50 report 100 then 150.
        int readLen = source.read(b, off, len);
        if (readLen > 0) {
            bytesRead += readLen;
            if (progressListener != null) {
                progressListener.onValue(bytesRead);
            }
        }
        return readLen;

    }

    @Override
    public void reset() {

        try {
            try {
                Response resp = HttpClientHelper.download(url, requestTag);
                if (resp != null && resp.isSuccessful()) {
                    responseBody = resp.body();
                    if (responseBody != null) {
                        source = responseBody.source();
                        return;
                    }
                }
                // Reached for a null or unsuccessful response or an empty body; the message
                // carries the HTTP code, or 0 when no response came back, with error code -2.
                throw new ErrorCodeException("statusCode: " + (resp != null ? resp.code() : 0), -2);

            } catch (ErrorCodeException e) {
                ArchiveUtils.closeQuietly(source);
                throw e;
            } catch (Exception e) {
                ArchiveUtils.closeQuietly(source);
                // Any other failure is wrapped with error code -4, closing whatever source was
                // opened.
                throw new ErrorCodeException(e, -4);
            }
        } catch (Throwable t) {
            // Rethrows whatever was caught unchanged, without wrapping, even though reset declares
            // no exceptions.
            throw sneakyThrow(t);
        }
    }

    @Override
    public long length() {
        return responseBody != null ? responseBody.contentLength() : 0;
    }

    @Override
    public void close() {
        ArchiveUtils.closeQuietly(source);
    }

    @Override
    public void readFully(byte[] b) throws IOException {
        if (source == null) {
            throw new IOException("response body is null");
        }
        source.readFully(b);
        bytesRead += b.length;
        if (progressListener != null) {
            progressListener.onValue(bytesRead);
        }

    }

    public Buffer getBuffer() {
        Buffer buffer = null;
        if (source != null) {
            buffer = source.buffer();
        }
        return buffer;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
