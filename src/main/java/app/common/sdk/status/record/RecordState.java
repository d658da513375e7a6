/*
 * Names the three stages a recording can be in, as bare constants.
 */
package app.common.sdk.status.record;

public enum RecordState {
    UNINITIATED,
    RECORDING,
    RECORD_END;
}
