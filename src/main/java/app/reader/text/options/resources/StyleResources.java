package app.reader.text.options.resources;

import org.geometerplus.zlibrary.core.library.ZLibrary;

/**
 * Opens the files the reader ships (its style files), named by their path from the resource root.
 */
public final class StyleResources {

    /**
     * The file at path through the running library; null while no library runs.
     */
    public static engine.lib.base.core.filesystem.StyleResources load(String path) {
        ZLibrary library = ZLibrary.Instance();
        return library != null ? library.createResourceFile(path) : null;
    }
}
