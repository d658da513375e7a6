/*
 * Single-method string-to-string mapping that is marked callable across processes.
 */
package app.bridge;

import app.ipc.miniapp.annotation.CrossProcessApi;

public interface StringTransformer {
    @CrossProcessApi
    String transform(String input);
}
