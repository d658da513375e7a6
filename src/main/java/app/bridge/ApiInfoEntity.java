/*
 * Holds an immutable description of one API call: its name, its invoker, whether it is
 * synchronous, its parsed permission arguments and a foreground/background FlagPair. The
 * constructor validates every reference field before storing it. equals and hashCode both use the
 * same five fields, so equal instances hash alike and can serve as map keys.
 */
package app.bridge;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import runtime.internal.check.ParamValidator;

public final class ApiInfoEntity {
    @NotNull
    public final String api;
    @NotNull
    public final String invoker;
    public final boolean syncCall;
    @NotNull
    public final ParsedArgs permissionInfo;
    @NotNull
    public final FlagPair foreBackStrategyInfo;

    @Override
    public boolean equals(@Nullable Object other) {
        // Identical references return true at once, skipping the field comparisons.
        if (this != other) {
            if (other instanceof ApiInfoEntity) {
                ApiInfoEntity that = (ApiInfoEntity)other;
                // All five fields must match; a different syncCall alone is enough to make two
                // entities unequal.
                if (ParamValidator.areEqual(this.api, that.api) && ParamValidator.areEqual(this.invoker, that.invoker) && this.syncCall == that.syncCall && ParamValidator.areEqual(this.permissionInfo, that.permissionInfo) && ParamValidator.areEqual(this.foreBackStrategyInfo, that.foreBackStrategyInfo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the standard 31-multiplier fold over the same fields that equals compares. For
        // example, with every other hash zero, syncCall true contributes 1 * 31 * 31 = 961.
        return ((((this.api != null ? this.api.hashCode() : 0) * 31 + (this.invoker != null ? this.invoker.hashCode() : 0)) * 31 + (this.syncCall ? 1 : 0)) * 31 + (this.permissionInfo != null ? this.permissionInfo.hashCode() : 0)) * 31 + (this.foreBackStrategyInfo != null ? this.foreBackStrategyInfo.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ApiInfoEntity(api=" + this.api + ", invoker=" + this.invoker + ", syncCall=" + this.syncCall + ", permissionInfo=" + this.permissionInfo + ", foreBackStrategyInfo=" + this.foreBackStrategyInfo + ")";
    }

    @NotNull
    public final FlagPair getForeBackStrategyInfo() {
        return this.foreBackStrategyInfo;
    }

    public final boolean isSyncCall() {
        return this.syncCall;
    }

    @NotNull
    public final String getApi() {
        return this.api;
    }

    @NotNull
    public final ParsedArgs getPermissionInfo() {
        return this.permissionInfo;
    }

    /**
     * Each of the four reference arguments goes through ParamValidator.checkNotNull before any
     * field is assigned. syncCall is a primitive and needs no check.
     */
    public ApiInfoEntity(@NotNull String api, @NotNull String invoker, boolean syncCall, @NotNull ParsedArgs permissionInfo, @NotNull FlagPair foreBackStrategyInfo) {
        super();
        ParamValidator.checkNotNull(api, "api");
        ParamValidator.checkNotNull(invoker, "invoker");
        ParamValidator.checkNotNull(permissionInfo, "permissionInfo");
        ParamValidator.checkNotNull(foreBackStrategyInfo, "foreBackStrategyInfo");
        this.api = api;
        this.invoker = invoker;
        this.syncCall = syncCall;
        this.permissionInfo = permissionInfo;
        this.foreBackStrategyInfo = foreBackStrategyInfo;
    }

}
