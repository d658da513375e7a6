// Stand-in for the download library's reason a task ended (outside code).
package shared.sdk.common.net.transfer.cause;

public enum EndReason {
    COMPLETED,
    ERROR
}
