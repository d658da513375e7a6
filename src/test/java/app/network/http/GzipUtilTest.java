package app.network.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** Request and response bodies go through GzipUtil when the server zips them. */
public class GzipUtilTest {

    @Test
    public void roundTripAndBadInput() throws IOException {
        byte[] body = "{\"code\":0,\"data\":\"天气\"}".getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(body, GzipUtil.decompress(GzipUtil.compress(body)));

        try {
            GzipUtil.decompress(body);
            fail("a body that is not gzip must throw");
        } catch (IOException expected) {
            // the caller sees the failure instead of garbage
        }
    }
}
