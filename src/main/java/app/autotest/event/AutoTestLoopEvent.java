/*
 * A record of one auto-test loop run: an optional dispatch string, start and end times as longs,
 * and an optional stack trace. Equality, hashing and toString cover all four fields, and toJson
 * writes each one under a key of the same name.
 */
package app.autotest.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import runtime.internal.check.ParamValidator;

/**
 * 自动测试循环事件记录
 */
public final class AutoTestLoopEvent {
    
    @Nullable public final String dispatch;
    public final long startTime;
    public final long endTime;
    /**
     * Unlike the other fields, this one is not final, and equals and hashCode read it, so changing
     * it after the object is stored in a hash-based collection makes later lookups miss.
     */
    @Nullable public String stackTrace;

    public AutoTestLoopEvent(@Nullable String dispatch, long startTime, long endTime, @Nullable String stackTrace) {
        this.dispatch = dispatch;
        this.startTime = startTime;
        this.endTime = endTime;
        this.stackTrace = stackTrace;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AutoTestLoopEvent) {
                AutoTestLoopEvent event = (AutoTestLoopEvent)other;
                if (ParamValidator.areEqual(this.dispatch, event.dispatch) && this.startTime == event.startTime && this.endTime == event.endTime && ParamValidator.areEqual(this.stackTrace, event.stackTrace)) {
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
        String text = this.dispatch;
        int hash = text != null ? text.hashCode() : 0;
        // Each long time is folded to an int by XOR-ing its high and low halves, then mixed in
        // with the usual factor of 31, in field order: dispatch, startTime, endTime, stackTrace.
        hash = (hash * 31 + (int)(this.startTime ^ this.startTime >>> 32)) * 31 + (int)(this.endTime ^ this.endTime >>> 32);
        text = this.stackTrace;
        return hash * 31 + (text != null ? text.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "AutoTestLoopEvent(dispatch=" + this.dispatch + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", stackTrace=" + this.stackTrace + ")";
    }

    @NotNull
    public final JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        // With org.json, a null dispatch or stackTrace removes the key, so those entries are
        // absent from the result rather than set to JSON null.
        result.put("dispatch", this.dispatch);
        result.put("startTime", this.startTime);
        result.put("endTime", this.endTime);
        result.put("stackTrace", this.stackTrace);
        return result;
    }

}
