/*
 * Tagged marker event; ShelfReloadHandler checks payloads against it before reloading.
 */
package ud264.ud248.ud6e0.uafd4.ucdcc.shelf;

import app.reader.model.Tagged;

public class ShelfReloadEvent implements Tagged {
    public ShelfReloadEvent() {
    }
}
