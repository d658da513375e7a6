package app.bridge;

/**
 * The runtime's own video editor gate, used when the host has none: no edit is running and every
 * edit is turned away with -1000, since there is no editor to run them.
 */
public class DefaultImpl implements PermissionGate {

    @Override
    public int getStatus() {
        return 0;
    }

    @Override
    public boolean isAllowed(int status) {
        return status < 3;
    }

    @Override
    public int resolve(MediaTimeline timeline, VideoEditCallback listener) {
        listener.onFail(-1000, "video editor not available");
        return -1000;
    }
}
