/*
 * Feeds a canned reply with errno 0 and HTTP status 200 into JsonCallback, captures the object
 * handed to the callback, and checks that the data object's gid and is_forbid_tts keys filled the
 * TtsForbidInfo.
 */
package app.novel.net.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.media.tts.model.TtsForbidInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The novel API's answer reaches its caller with the model's fields read under their JsonField keys. */
public class JsonCallbackTest {

    @Test
    public void dataIsReadUnderTheJsonFieldKeys() {
        // A one-slot array lets the anonymous function store its argument, since it can capture
        // only effectively final locals.
        final Object[] received = new Object[1];
        Function1<Object, Unit> onSuccess = new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object data) {
                received[0] = data;
                return Unit.INSTANCE;
            }
        };
        // The same function fills both callback parameters, and the assertions read received[0]
        // right after this call, so delivery has to happen before onResponse returns.
        new JsonCallback(TtsForbidInfo.class, onSuccess, onSuccess).onResponse(
                "{\"errno\":0,\"data\":{\"gid\":\"1001\",\"is_forbid_tts\":\"1\",\"forbid_tts_text\":\"no\"}}", 200);

        TtsForbidInfo info = (TtsForbidInfo) received[0];
        assertEquals("1001", info.groupId);
        // is_forbid_tts arrives as the string "1", and isForbidTts must report true for it.
        assertTrue(info.isForbidTts());
    }
}
