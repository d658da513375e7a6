package app.bridge;

import org.jetbrains.annotations.Nullable;

/** Why an operation failed, set by the one that failed it. */
public final class ApiFailCallback {
    @Nullable
    private String reason;

    public void setReason(@Nullable String reason) {
        this.reason = reason;
    }

    @Nullable
    public String getReason() {
        return reason;
    }
}
