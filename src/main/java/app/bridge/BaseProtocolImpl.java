/*
 * Empty implementation of SocketCallback that adds no members.
 */
package app.bridge;

public class BaseProtocolImpl implements SocketCallback {
}
