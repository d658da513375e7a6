package app.bridge;

import app.ipc.miniapp.annotation.Annotation2;

/**
 * Single-method mapping from one string to another.
 */
public interface StringTransformer {
    @Annotation2
    String transform(String input);
}
