/*
 * Empty abstract base type that session classes can extend.
 */
package player.session;

public abstract class BaseSession {
}
