/*
 * Marker interface with no methods, implemented by the event senders.
 */
package player.event;

public interface EventEmitter {
}
