package app.host.core.init;

/**
 * What the host cached of a mini program's last launch; declares no members.
 */
public class LaunchCache {
}
