package es.renredor.net.connection;

/**
 * Callbacks of a NetConnection. They run on its reader thread.
 */
public interface NetListener {
    void onLoggedIn();

    void onLoginFailed(String reason);

    void onReceived(byte[] payload);

    void onChannelMessage(String channel, byte[] payload);

    void onJoinedChannel(String channel);

    void onLeftChannel(String channel);

    void onDisconnected(boolean graceful, String reason);

    void onReconnected();
}
