package es.renredor.net.connection;

import java.io.IOException;

/**
 * A session with the game server. Only connect and login may throw; the other calls never block
 * and report through the NetListener.
 */
public interface NetConnection {
    void connect() throws IOException;

    /**
     * Sends the login; the answer arrives as onLoggedIn or onLoginFailed.
     */
    void login(String name, String password) throws IOException;

    /**
     * Ends the session; onDisconnected follows exactly once.
     */
    void logout(boolean force);

    /**
     * Closes the socket without any callback.
     */
    void disconnect();

    boolean isConnected();

    void send(byte[] payload);

    void sendToChannel(String channel, byte[] payload);
}
