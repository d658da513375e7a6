package app.bridge;

/**
 * The result of a platform login that a game service hands back.
 */
public class SocketConnectModel {
}
