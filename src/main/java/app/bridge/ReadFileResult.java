package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bytedance.miniapp.ResultType;

/** What reading a file gave: the result code and, on success, its text or bytes. */
public final class ReadFileResult extends BaseResult {
    @Nullable
    private final Object data;

    public ReadFileResult(@NotNull ResultType type) {
        this(type, null);
    }

    public ReadFileResult(@NotNull ResultType type, @Nullable Object data) {
        super(type);
        this.data = data;
    }

    @Nullable
    public Object getData() {
        return data;
    }
}
