// Stand-in for the download library's cause of a restarted task (outside code); this stand-in never
// resumes, so it reports no cause.
package shared.sdk.common.net.transfer.cause;

public enum ResumeCause {
}
