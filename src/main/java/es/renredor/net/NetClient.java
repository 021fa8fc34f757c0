/*
 * Background thread that runs the server connection as a state machine and passes connection
 * callbacks on to the UI. connect() only sets CONNECTING; the run loop then opens the socket, logs
 * in, watches a LOGGED_IN session for dropped links and silence, and restarts it when needed.
 * Incoming payloads are transformed by StringCodec.xorWithDefaultKey and decoded by
 * ServerMessageHandler into the shared GuiHolder, and outgoing ones use the same transform. Each
 * state change posts message 12 to the application handler.
 */
package es.renredor.net;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.pririlin.renredor.shared.util.StringCodec;
import com.flurry.android.FlurryAgent;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.model.GuiHolder;
import es.renredor.model.UserSession;
import es.renredor.net.connection.NetConnection;
import es.renredor.net.connection.NetConnectionImpl;
import es.renredor.net.connection.NetListener;
import es.renredor.util.BitmapManager;
import es.renredor.util.Constants.VIEW_ID;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashSet;

public class NetClient extends Thread implements NetListener {
    /**
     * DISCONNECTED and LOGGING_OUT do nothing in the run loop; they wait for connect() or a
     * callback to change the state.
     */
    public enum CONNECTION_STATE {
        DISCONNECTED,
        CONNECTING,
        LOGGING_IN,
        LOGGED_IN,
        LOGGING_OUT,
        WAITING_FOR_INET;
    }

    /**
     * Names of channels joined and not yet left, kept by onJoinedChannel and onLeftChannel.
     */
    private final HashSet channels;
    private final boolean autoReconnect = true;
    private final NetConnection connection;
    private final GuiHolder viewModels;
    /**
     * elapsedRealtime of the last send, read by the keep-alive check.
     */
    private long lastActivityTime;
    /**
     * elapsedRealtime of the last incoming message or server callback; 20 s without an update
     * counts as a dead link.
     */
    private long lastReceivedTime;
    private CONNECTION_STATE state = CONNECTION_STATE.DISCONNECTED;

    /**
     * Starts the thread at once, so run() is already polling in DISCONNECTED before connect() is
     * called.
     */
    public NetClient(GuiHolder panels) {
        super("Sacarcy-NetClient");
        this.viewModels = panels;
        this.channels = new HashSet();
        this.connection = new NetConnectionImpl(Settings.getInstance().getHost(), Settings.getInstance().getPort(), this);
        start();
    }

    /**
     * Synchronized on this, like each run-loop pass, so a state change from a callback never lands
     * in the middle of a pass.
     */
    private synchronized void setConnectionState(CONNECTION_STATE newState) {
        if (RenredorApplication.DEBUG) {
            Log.d("Net", "setState() STATE == " + newState);
        }
        this.state = newState;
        RenredorApplication.getHandler().sendEmptyMessage(12);
    }

    /**
     * True if any network reported by ConnectivityManager is connected or connecting. A null
     * manager or null info array counts as offline.
     */
    private boolean hasNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RenredorApplication.getContext().getSystemService("connectivity");
        if (cm != null) {
            NetworkInfo[] infoAll = cm.getAllNetworkInfo();
            if (infoAll != null) {
                for (NetworkInfo info : infoAll) {
                    if (info.isConnectedOrConnecting()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public void connect() {
        this.viewModels.chatMessages.clear();
        setConnectionState(CONNECTION_STATE.CONNECTING);
    }

    @Override
    public void onLoginFailed(String cause) {
        if (RenredorApplication.DEBUG) {
            Log.w("Net", "NetClient.loginFailed(): " + cause);
        }
        this.lastReceivedTime = SystemClock.elapsedRealtime();
        try {
            // A numeric cause such as "3" is shown as a server error code. Other text makes
            // Byte.valueOf throw NumberFormatException and is shown as a toast instead, while a
            // null cause shows nothing.
            ServerMessageHandler.showErrorMessage(Byte.valueOf(cause).byteValue(), (byte) 0);
        } catch (NumberFormatException e) {
            if (cause != null) {
                RenredorApplication.showToast(cause);
            }
        }
        disconnect();
        FlurryAgent.logEvent("flurryLogInFailed");
    }

    @Override
    public void onChannelMessage(String channel, byte[] message) {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "NetClient.receivedMessage() on channel: " + channel);
        }
        ServerMessageHandler.decodeMessage(ByteBuffer.wrap(StringCodec.xorWithDefaultKey(message)), this.viewModels);
        this.lastReceivedTime = SystemClock.elapsedRealtime();
    }

    /**
     * Transforms and sends the buffer's entire backing array, ignoring position and limit, so
     * callers size it to the message. Updating lastActivityTime postpones the keep-alive.
     */
    void send(ByteBuffer buffer) {
        this.connection.send(StringCodec.xorWithDefaultKey(buffer.array()));
        this.lastActivityTime = SystemClock.elapsedRealtime();
    }

    /**
     * A NullPointerException from the channel send becomes a toast instead of reaching the caller,
     * and the activity time is then left unchanged.
     */
    void send(ByteBuffer buffer, String channel) {
        try {
            this.connection.sendToChannel(channel, StringCodec.xorWithDefaultKey(buffer.array()));
            this.lastActivityTime = SystemClock.elapsedRealtime();
        } catch (NullPointerException e) {
            e.printStackTrace();
            RenredorApplication.showToast(R.string.error_occurred);
        }
    }

    /**
     * With a live connection and force false, asks the server to log out and waits in LOGGING_OUT;
     * the cleanup then runs from onDisconnected. Otherwise it tears down at once.
     */
    public void close(boolean force) {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "NetClient.logout()");
        }
        if (this.connection.isConnected() && !force) {
            setConnectionState(CONNECTION_STATE.LOGGING_OUT);
            this.connection.logout(true);
            return;
        }
        disconnect();
    }

    @Override
    public void onDisconnected(boolean graceful, String reason) {
        if (RenredorApplication.DEBUG) {
            Log.i("Net", "NetClient.disconnected() graceful: " + graceful + ", reason: " + reason);
        }
        this.lastReceivedTime = SystemClock.elapsedRealtime();
        // Every disconnect, graceful or not, ends at the login view. Reconnection is started only
        // by the run loop's LOGGED_IN checks.
        disconnect();
    }

    @Override
    public void onReceived(byte[] message) {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "NetClient.receivedMessage()");
        }
        ServerMessageHandler.decodeMessage(ByteBuffer.wrap(StringCodec.xorWithDefaultKey(message)), this.viewModels);
        this.lastReceivedTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onJoinedChannel(String channel) {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "NetClient.joinedChannel() " + channel);
        }
        this.channels.add(channel);
        // Only channels whose name contains CHAT_ are announced to the UI, as handler message 1
        // carrying the channel name.
        if (channel.contains("CHAT_")) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = channel;
            RenredorApplication.getHandler().sendMessage(msg);
        }
    }

    public boolean isConnected() {
        return this.connection.isConnected();
    }

    public CONNECTION_STATE getConnectionState() {
        return this.state;
    }

    @Override
    public void onLeftChannel(String channel) {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "NetClient.leftChannel() " + channel);
        }
        this.channels.remove(channel);
    }

    /**
     * Stops and drops the game, clears cached bitmaps, and sets DISCONNECTED so the run loop goes
     * idle. It then closes the connection and shows the login view.
     */
    public void disconnect() {
        BaseGame game = RenredorApplication.getGame();
        if (game != null) {
            game.shutdown();
        }
        RenredorApplication.setGame(null);
        BitmapManager.getInstance().clear();
        setConnectionState(CONNECTION_STATE.DISCONNECTED);
        this.connection.disconnect();
        RenredorApplication.showView(VIEW_ID.LOGIN, null);
    }

    @Override
    public void onLoggedIn() {
        if (RenredorApplication.DEBUG) {
            Log.v("Net", "NetClient.loggedIn()");
        }
        this.lastReceivedTime = SystemClock.elapsedRealtime();
        // A login confirmation counts only while LOGGING_IN. A successful one then sends the
        // user-info request through ClientMessages.
        if (this.state == CONNECTION_STATE.LOGGING_IN) {
            setConnectionState(CONNECTION_STATE.LOGGED_IN);
            ClientMessages.sendUserInfo();
        } else if (RenredorApplication.DEBUG) {
            Log.e("Net", "-> client was not logging in");
        }
    }

    @Override
    public void onReconnected() {
        if (RenredorApplication.DEBUG) {
            Log.w("Net", "TODO NetClient.reconnected()");
        }
    }

    @Override
    public void run() {
        // Polls about every 10 ms. An interrupt is only printed, and the loop carries on.
        while (true) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Holding the monitor for the whole pass delays callbacks that call setConnectionState
            // until the pass ends.
            synchronized (this) {
                switch (this.state) {
                    case CONNECTING:
                        if (!hasNetwork()) {
                            setConnectionState(CONNECTION_STATE.WAITING_FOR_INET);
                            break;
                        }
                        try {
                            // Drops any old connection before opening a new one. The state becomes
                            // LOGGING_IN before login is called, because onLoggedIn ignores
                            // replies in any other state.
                            this.connection.disconnect();
                            this.connection.connect();
                            setConnectionState(CONNECTION_STATE.LOGGING_IN);
                            // Guests send an empty password. Name and password both pass through
                            // StringCodec.xorString first.
                            if (UserSession.isGuest()) {
                                this.connection.login(StringCodec.xorString(UserSession.getName()), "");
                            } else {
                                this.connection.login(StringCodec.xorString(UserSession.getName()), StringCodec.xorString(Settings.getInstance().getPassword()));
                            }
                            this.lastActivityTime = SystemClock.elapsedRealtime();
                            this.lastReceivedTime = SystemClock.elapsedRealtime();
                            break;
                        } catch (IOException e2) {
                            e2.printStackTrace();
                            if (RenredorApplication.DEBUG) {
                                Log.w("Net", "-> connect failed: " + e2.getMessage());
                            }
                            break;
                        }
                    // Waits here for onLoggedIn or onLoginFailed; only a lost network makes the
                    // loop itself leave this state.
                    case LOGGING_IN:
                        if (!hasNetwork()) {
                            setConnectionState(CONNECTION_STATE.WAITING_FOR_INET);
                            break;
                        }
                        break;
                    case LOGGED_IN:
                        if (!this.connection.isConnected()) {
                            setConnectionState(CONNECTION_STATE.CONNECTING);
                            break;
                        }
                        // While the game is paused both timers are reset, so neither the
                        // keep-alive nor the dead-link check fires during the pause or right after
                        // it ends.
                        BaseGame game = RenredorApplication.getGame();
                        if (game != null && game.isPaused()) {
                            this.lastActivityTime = SystemClock.elapsedRealtime();
                            this.lastReceivedTime = SystemClock.elapsedRealtime();
                            break;
                        }
                        // keep the connection alive when nothing was sent for 5 s
                        if (SystemClock.elapsedRealtime() - this.lastActivityTime > 5000) {
                            ClientMessages.sendClientMessageByte((byte) 42);
                        }
                        // For example, lastReceivedTime 100000 and now 120001 gives 20001, which
                        // is over 20000, so the loop forces a full reconnect through CONNECTING.
                        if (SystemClock.elapsedRealtime() - this.lastReceivedTime > 20000) {
                            if (RenredorApplication.DEBUG) {
                                RenredorApplication.showToast("D: Connection is dead for:" + 20000 + " millis.");
                            }
                            setConnectionState(CONNECTION_STATE.CONNECTING);
                        }
                        break;
                    // Returns to CONNECTING as soon as any network is available again.
                    case WAITING_FOR_INET:
                        if (hasNetwork()) {
                            setConnectionState(CONNECTION_STATE.CONNECTING);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
