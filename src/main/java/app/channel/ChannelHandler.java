/*
 * Lifecycle calls each attribution channel implements; ChannelManager forwards to the chosen one.
 */
package app.channel;

public interface ChannelHandler {

    void startApp();

    void init(boolean reInit);

    void purchase();

    void register();

    void onExit();

}
