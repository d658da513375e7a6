/*
 * Callback interface with one method that reports a new boolean mute state to its implementer.
 */
package player.event2;

public interface PlayerCallback {
    void onMuteChanged(boolean mute);
}
