package app.bridge;

import org.jetbrains.annotations.NotNull;

public interface PathCallback {

    /**
     * Receives either the resulting file path and name, or an error message.
     */
    void onResult(@NotNull String filePath,@NotNull String fileName);

    void onError(@NotNull String errorMessage);

}
