/*
 * Runs a real GameServer and a NetConnectionImpl against each other over localhost. The test logs
 * in, exchanges one server-time message and logs out. Each listener callback puts an event into a
 * queue, and the test takes the events in order with 5 s timeouts, so every step waits for the
 * event of the step before it.
 */
package es.renredor.net.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pririlin.renredor.shared.util.StringCodec;

import es.renredor.server.GameServer;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NetConnectionImplTest {
    /**
     * Filled by the listener callbacks and read by the test method.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();

    private final NetListener listener = new NetListener() {
        public void onLoggedIn() { events.add("loggedIn"); }
        public void onLoginFailed(String reason) { events.add("failed " + reason); }
        // Payloads arrive XORed with the default key. XORing them again restores the plain bytes,
        // which are wrapped for reading.
        public void onReceived(byte[] payload) { events.add(ByteBuffer.wrap(StringCodec.xorWithDefaultKey(payload))); }
        // The channel and reconnect callbacks are not checked and add no event.
        public void onChannelMessage(String channel, byte[] payload) { }
        public void onJoinedChannel(String channel) { }
        public void onLeftChannel(String channel) { }
        public void onDisconnected(boolean graceful, String reason) { events.add("disconnected"); }
        public void onReconnected() { }
    };

    @Test
    public void logsInExchangesAMessageAndLogsOut() throws Exception {
        // Port 0 lets the server take a free port, which getPort then reports.
        GameServer server = new GameServer(0);
        server.start();
        try {
            NetConnection connection = new NetConnectionImpl("localhost", server.getPort(), listener);
            connection.connect();
            // The name and password are XORed before they are handed to login.
            connection.login(StringCodec.xorString("tester"), StringCodec.xorString("secret"));
            assertEquals("loggedIn", events.poll(5, TimeUnit.SECONDS));

            // server time: the answer echoes the client's clock
            connection.send(StringCodec.xorWithDefaultKey(ByteBuffer.allocate(9).put((byte) 43).putLong(1234L).array()));
            // The next event must be a reply buffer. A string event would fail this cast.
            ByteBuffer reply = (ByteBuffer) events.poll(5, TimeUnit.SECONDS);
            // The reply starts with type byte 6 and then echoes the long that was sent.
            assertEquals(6, reply.get());
            assertEquals(1234L, reply.getLong());

            // A graceful logout produces the disconnected event, and after it isConnected is
            // false.
            connection.logout(true);
            assertEquals("disconnected", events.poll(5, TimeUnit.SECONDS));
            assertFalse(connection.isConnected());
        } finally {
            // The server is stopped even when an assertion fails.
            server.stop();
        }
    }
}
