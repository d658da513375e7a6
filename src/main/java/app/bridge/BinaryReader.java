/*
 * Reads length-prefixed data from a byte source: readFully fills a buffer of the requested size,
 * which is then decoded as UTF-8 text or assembled into a 32-bit integer.
 */
package app.bridge;

import app.core.base.runtime.feature.permission.AppBrandUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public abstract class BinaryReader implements BinaryReader2 {

    @Override
    public final String readString(long len) throws IOException {
        byte[] buf = new byte[(int) len];
        readFully(buf);
        return AppBrandUtils.bytesToString(buf, StandardCharsets.UTF_8.name());
    }

    @Override
    public final int readInt() throws IOException {
        byte[] buf = new byte[4];
        // Byte 0 is the lowest: bytes 01 02 00 00 give 0x0201, that is 513, and the & 0xFF masks
        // stop negative bytes from sign-extending.
        readFully(buf);
        // little-endian
        return (buf[0] & 0xFF) | ((buf[1] & 0xFF) << 8)
                | ((buf[2] & 0xFF) << 16) | ((buf[3] & 0xFF) << 24);
    }
}
