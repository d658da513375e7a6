/*
 * A checked IOException subtype that carries only a message, so callers can catch it as an
 * ordinary IOException.
 */
package app.json;

import java.io.IOException;

public final class JsonParseException extends IOException {

    public JsonParseException(String message) {
        super(message);
    }
}
