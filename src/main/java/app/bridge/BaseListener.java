package app.bridge;

/**
 * The host's own information that the novel SDK asks for (HostInfoProvider: sdk tag, channel,
 * host package, host parameters appended to urls, cookies).
 */
public interface BaseListener {
}
