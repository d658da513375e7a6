/*
 * Lists four transfer modes as bare constants with no fields or behaviour.
 */
package transfer.mode;

public enum  TransferMode {
    ARTERY,
    DREDGE_NORMAL,
    DREDGE_DISASTER,
    SERIAL;
}
