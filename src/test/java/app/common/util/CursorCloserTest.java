/*
 * Checks URL parameter appending and lenient JSON parsing: appended pairs are percent-encoded,
 * keep their order and go before any fragment, while bad or null text gives an empty object and
 * the builder drops a null key.
 */
package app.common.util;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.host.core.json.JsonBuilder;

@RunWith(RobolectricTestRunner.class)
public class CursorCloserTest {

    @Test
    public void appendParamAddsEncodedPairsInOrderAndKeepsTheFragment() {
        String url = CursorCloser.appendParam("https://127.0.0.1/read#top", "hpkg", "union sdk");
        url = CursorCloser.appendParam(url, "hver", "6.0");
        // Worked: the space in "union sdk" becomes %20, not +; the first pair opens the query with
        // ?, the second joins with &, and #top stays at the end.
        assertEquals("https://127.0.0.1/read?hpkg=union%20sdk&hver=6.0#top", url);
        // A key already in the query and an empty URL are left as they are.
        assertEquals(url, CursorCloser.appendParam(url, "hpkg", "other"));
        assertEquals("", CursorCloser.appendParam("", "hpkg", "x"));
    }

    @Test
    public void badJsonTextGivesAnEmptyObject() {
        assertEquals(0, CursorCloser.parseJson("{not json").length());
        assertEquals(0, CursorCloser.parseJson(null).length());
        // The builder is given array text rather than object text, yet build() still yields an
        // object holding only the one non-null key.
        JSONObject built = new JsonBuilder("[1]").put("appId", "a1").put(null, "skipped").build();
        assertEquals("{\"appId\":\"a1\"}", built.toString());
    }
}
