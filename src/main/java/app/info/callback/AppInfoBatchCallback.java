package app.info.callback;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Hears a batch of programs' info: one item per program asked, or the error of the whole request.
 */
public interface AppInfoBatchCallback {
    void onError(@NotNull String error);

    void onSuccess(@NotNull List<? extends AppInfoItem> items);
}
