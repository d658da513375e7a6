package app.network.http;

import java.nio.charset.Charset;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The 16-byte code that RequestPayload appends to its JSON: HmacMD5 of the text under the key.
 */
public final class EncryptionUtil {

    private EncryptionUtil() {
    }

    public static byte[] encrypt(String text, String key) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacMD5");
        mac.init(new SecretKeySpec(key.getBytes(utf8), "HmacMD5"));
        return mac.doFinal(text.getBytes(utf8));
    }
}
