/*
 * Compresses and decompresses whole byte arrays in memory in GZIP format; ApiClient gzips request
 * text after encrypting it and gunzips reply content before decrypting it.
 */
package app.network.http;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtil {

    /**
     * Reads the whole decompressed stream into one array; input that is not valid GZIP makes the
     * constructor or the read throw IOException, which is passed on unchanged.
     */
    public static byte[] decompress(byte[] unzip) throws IOException {
        ByteArrayInputStream bis = null;
        GZIPInputStream gzipper = null;
        try {
            bis = new ByteArrayInputStream(unzip);
            gzipper = new GZIPInputStream(bis);
            return StreamUtil.readAll(gzipper);
        } catch (Exception ex) {
            throw ex;
        } finally {
            if (gzipper != null) {
                gzipper.close();
            }
            bis.close();
        }
    }

    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream bos = null;
        GZIPOutputStream gos = null;
        try {
            // 4096 is only the starting buffer size; the buffer grows as needed.
            bos = new ByteArrayOutputStream(4096);
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            gos.flush();
        } catch (Exception ex) {
            throw ex;
        } finally {
            gos.close();
            bos.close();
        }
        // read only after closing, so the gzip trailer is included
        return bos.toByteArray();
    }
}
