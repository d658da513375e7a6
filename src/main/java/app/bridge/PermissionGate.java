/*
 * Reads, checks and resolves a permission status for a media timeline edit.
 */
package app.bridge;

public interface PermissionGate {
    int getStatus();

    boolean isAllowed(int status);

    int resolve(MediaTimeline timeline, VideoEditCallback listener);
}
