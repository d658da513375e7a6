/*
 * An immutable record of one auto-test event: a required string id, a long timestamp and an
 * optional value of any type. Equality, hashing and the string form all use these three fields,
 * and toJson copies them into a JSONObject under keys of the same names.
 */
package app.autotest.event;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

import runtime.internal.check.ParamValidator;

/**
 * 自动测试事件记录
 */
public final class AutoTestEvent {
    
    
    @NotNull
    public final String id;
    public final long timestamp;
    @Nullable
    public final Object value;

    public AutoTestEvent(@NotNull String id, long timestamp, @Nullable Object value) {
        ParamValidator.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.timestamp = timestamp;
        this.value = value;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof AutoTestEvent) {
                AutoTestEvent event = (AutoTestEvent)other;
                if (ParamValidator.areEqual(this.id, event.id) && this.timestamp == event.timestamp && ParamValidator.areEqual(this.value, event.value)) {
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
        String text = this.id;
        // Standard 31-based combination over id, timestamp and value; the long timestamp is folded
        // into an int by XOR-ing its high and low 32 bits, so timestamp 5 contributes 5.
        return ((text != null ? text.hashCode() : 0) * 31 + (int)(this.timestamp ^ this.timestamp >>> 32)) * 31 + (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "AutoTestEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", value=" + this.value + ")";
    }

    @NotNull
    public final String getId() {
        return this.id;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    @Nullable
    public final Object getValue() {
        return this.value;
    }

    @NotNull
    public final JSONObject toJson() throws JSONException {
        JSONObject result = new JSONObject();
        result.put("id", this.id);
        result.put("timestamp", this.timestamp);
        // With org.json, putting a null value removes the key, so a null value leaves no "value"
        // entry in the output rather than a JSON null.
        result.put("value", this.value);
        return result;
    }

}
