package engine.lib.base.core.filesystem;

import java.io.IOException;
import java.io.InputStream;

/**
 * A file shipped inside the application (its styles, fonts and default settings), named by its
 * path from the resource root.
 */
public abstract class StyleResources {
    public final String path;

    protected StyleResources(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public abstract boolean exists();

    public abstract InputStream getInputStream() throws IOException;
}
