package app.bridge;

import android.content.Context;

/**
 * The host's schema router, registered with ServiceLocator: opens a schema link (a web page, a
 * program) from a mini-program screen.
 */
public interface RouterService {
    boolean openSchema(Context context, String schema);
}
