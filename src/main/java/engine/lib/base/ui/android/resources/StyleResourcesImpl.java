/*
 * Reads application files from the assets of the library's context, by path from the asset root.
 */
package engine.lib.base.ui.android.resources;

import java.io.IOException;
import java.io.InputStream;

import app.reader.android.AndroidLibrary;
import engine.lib.base.core.filesystem.StyleResources;

/**
 * A resource file read from the application's assets through the library's context.
 */
public class StyleResourcesImpl extends StyleResources {
    public final AndroidLibrary library;

    public StyleResourcesImpl(AndroidLibrary library, String path) {
        super(path);
        this.library = library;
    }

    /**
     * The file named name inside the parent's folder.
     */
    public StyleResourcesImpl(AndroidLibrary library, StyleResourcesImpl parent, String name) {
        // An empty parent path is the asset root: parent "" with "a.css" gives "a.css", while
        // parent "fonts" gives "fonts/a.css".
        this(library, parent.path.length() == 0 ? name : parent.path + "/" + name);
    }

    @Override
    public boolean exists() {
        try {
            // Opening is the only test: the stream is closed at once, and an IOException counts as
            // missing.
            getInputStream().close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return library.context.getAssets().open(path);
    }
}
