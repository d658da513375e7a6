/*
 * Groups one call's target process name, call type and up to two optional payloads, and stamps
 * each instance with an id from a counter shared by the whole class. The three-argument
 * constructor leaves the extra payload null.
 */
package com.tt.miniapphost.process.data;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicInteger;

// One call between processes: the target process, the call type (method name) and its payloads.
public class CrossProcessCallEntity {

    /**
     * Each process loads its own copy of this counter, so ids are unique only within one process.
     * incrementAndGet keeps them distinct across threads, and the first id is 1.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final String processName;
    private final String callType;
    @Nullable
    private final CrossProcessDataEntity callData;
    @Nullable
    private final CrossProcessDataEntity callExtraData;
    /**
     * This initializer runs before either constructor body, so every instance gets its id,
     * whichever constructor builds it.
     */
    private final int callId = NEXT_ID.incrementAndGet();

    public CrossProcessCallEntity(String processName, String callType, @Nullable CrossProcessDataEntity callData) {
        this(processName, callType, callData, null);
    }

    public CrossProcessCallEntity(String processName, String callType, @Nullable CrossProcessDataEntity callData,
                                  @Nullable CrossProcessDataEntity callExtraData) {
        this.processName = processName;
        this.callType = callType;
        this.callData = callData;
        this.callExtraData = callExtraData;
    }

    public String getProcessName() {
        return processName;
    }

    public String getCallType() {
        return callType;
    }

    @Nullable
    public CrossProcessDataEntity getCallData() {
        return callData;
    }

    @Nullable
    public CrossProcessDataEntity getCallExtraData() {
        return callExtraData;
    }

    public int getCallId() {
        return callId;
    }
}
