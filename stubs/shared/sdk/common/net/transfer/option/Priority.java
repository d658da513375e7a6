// Stand-in for the download library's task priority (outside code).
package shared.sdk.common.net.transfer.option;

public enum Priority {
    DEFAULT
}
