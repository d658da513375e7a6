/*
 * Abstract tagged event type that ShelfStateHandler casts its payloads to.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import app.reader.model.Tagged;

public abstract class ShelfEvent implements Tagged {
    public ShelfEvent() {
    }
}
