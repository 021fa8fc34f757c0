/*
 * Runs one server session per connect: the old socket is closed, then a reader thread parses
 * frames and calls the listener, while a writer thread takes frames from a queue and writes them.
 * The send methods only frame a body and offer it to the queue. Socket and queue are swapped
 * together on each connect, and each thread keeps its own references, so the threads of an old
 * socket end with it.
 */
package es.renredor.net.connection;

import com.pririlin.renredor.shared.util.StringCodec;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * TCP client of the game server. A frame is an int length (kind byte plus body), the kind byte and
 * the body; a string is an int byte count and its UTF-8 bytes. Payloads pass through unchanged.
 * A reader thread dispatches the callbacks and a writer thread drains the send queue.
 */
public class NetConnectionImpl implements NetConnection {
    /**
     * LOGIN and LOGOUT are only written; read handles the other kinds and skips any unknown kind.
     */
    static final byte LOGIN = 1, LOGIN_OK = 2, LOGIN_FAILED = 3, DATA = 4, CHANNEL = 5, JOINED = 6, LEFT = 7, LOGOUT = 8;

    private final String host;
    private final int port;
    private final NetListener listener;
    private volatile Socket socket;
    private volatile LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
    /**
     * Set by LOGIN_OK and reset by connect; read reports a drop as a failed login only while this
     * is false.
     */
    private volatile boolean loggedIn;
    /**
     * The writer matches this array by reference, so only the frame built by the latest logout
     * call ends the session.
     */
    private byte[] logoutFrame;

    public NetConnectionImpl(String host, int port, NetListener listener) {
        this.host = host;
        this.port = port;
        this.listener = listener;
    }

    @Override
    public void connect() throws IOException {
        // The old reader then fails on a closed socket and stays silent.
        disconnect();
        final Socket s = new Socket();
        s.connect(new InetSocketAddress(host, port), 10000);
        s.setTcpNoDelay(true);
        final LinkedBlockingQueue<byte[]> q = new LinkedBlockingQueue<byte[]>();
        loggedIn = false;
        queue = q;
        socket = s;
        new Thread(() -> read(s), "NetConnection-reader").start();
        new Thread(() -> write(s, q), "NetConnection-writer").start();
    }

    @Override
    public void login(String name, String password) throws IOException {
        if (!isConnected()) {
            throw new IOException("not connected");
        }
        byte[] n = name.getBytes(StandardCharsets.UTF_8), p = password.getBytes(StandardCharsets.UTF_8);
        // Example: name "ab" and password "xyz" give a 13-byte body (int 2, two bytes, int 3,
        // three bytes) and an 18-byte frame.
        queue.offer(frame(LOGIN, ByteBuffer.allocate(8 + n.length + p.length).putInt(n.length).put(n).putInt(p.length).put(p).array()));
    }

    @Override
    public void logout(boolean force) {
        logoutFrame = frame(LOGOUT, new byte[0]);
        queue.offer(logoutFrame);
    }

    @Override
    public void disconnect() {
        Socket s = socket;
        if (s != null) {
            close(s);
            // Pending frames are dropped, and an empty array wakes a writer blocked in take, which
            // then sees the closed socket and exits.
            queue.clear();
            queue.offer(new byte[0]);
        }
    }

    @Override
    public boolean isConnected() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    @Override
    public void send(byte[] payload) {
        if (isConnected()) {
            queue.offer(frame(DATA, payload));
        }
    }

    @Override
    public void sendToChannel(String channel, byte[] payload) {
        // The payload has no length of its own; the frame length bounds it.
        byte[] c = channel.getBytes(StandardCharsets.UTF_8);
        if (isConnected()) {
            queue.offer(frame(CHANNEL, ByteBuffer.allocate(4 + c.length + payload.length).putInt(c.length).put(c).put(payload).array()));
        }
    }

    private static byte[] frame(byte kind, byte[] body) {
        // Example: a 3-byte body gives 8 bytes: a length field of 4, the kind, then the body.
        return ByteBuffer.allocate(5 + body.length).putInt(1 + body.length).put(kind).put(body).array();
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    private void write(Socket s, LinkedBlockingQueue<byte[]> q) {
        try {
            OutputStream out = s.getOutputStream();
            while (!s.isClosed()) {
                byte[] f = q.take();
                // On logout the finally closes the socket and sends onDisconnected even if the
                // write fails.
                if (f == logoutFrame) {
                    try {
                        out.write(f);
                        out.flush();
                    } finally {
                        close(s);
                        listener.onDisconnected(true, "logout");
                    }
                } else if (!s.isClosed()) {
                    out.write(f);
                    out.flush();
                }
            }
        } catch (IOException | InterruptedException e) {
            // the reader notices the broken connection
        }
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            while (true) {
                int length = in.readInt();
                // Rejects lengths with no room for a kind byte, or above 1 MiB, before allocating
                // the body.
                if (length < 1 || length > 1 << 20) {
                    throw new IOException("invalid frame length " + length);
                }
                byte kind = in.readByte();
                byte[] body = new byte[length - 1];
                in.readFully(body);
                ByteBuffer bb = ByteBuffer.wrap(body);
                switch (kind) {
                    case LOGIN_OK:
                        loggedIn = true;
                        listener.onLoggedIn();
                        break;
                    case LOGIN_FAILED:
                        close(s);
                        // The socket is closed and read returns, so this failure is reported only
                        // once.
                        listener.onLoginFailed(StringCodec.readString(bb));
                        return;
                    case DATA:
                        listener.onReceived(body);
                        break;
                    case CHANNEL:
                        String channel = StringCodec.readString(bb);
                        // readString left the position past the channel name, so the remainder is
                        // the payload.
                        byte[] payload = new byte[bb.remaining()];
                        bb.get(payload);
                        listener.onChannelMessage(channel, payload);
                        break;
                    case JOINED:
                        listener.onJoinedChannel(StringCodec.readString(bb));
                        break;
                    case LEFT:
                        listener.onLeftChannel(StringCodec.readString(bb));
                        break;
                    // The body was already read, so skipping keeps the stream aligned on frames.
                    default:
                        break;
                }
            }
        } catch (IOException e) {
            // A close made here (disconnect, logout, a new connect) is silent. A drop after the
            // login is silent too: NetClient sees !isConnected() and logs in again.
            if (!s.isClosed()) {
                close(s);
                if (!loggedIn) {
                    listener.onLoginFailed(e.getMessage() != null ? e.getMessage() : "connection closed");
                }
            }
        }
    }
}
