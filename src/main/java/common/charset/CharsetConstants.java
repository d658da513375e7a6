package common.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charset the mini-program layer encodes its request parameters in.
 */
public final class CharsetConstants {

    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private CharsetConstants() {
    }
}
