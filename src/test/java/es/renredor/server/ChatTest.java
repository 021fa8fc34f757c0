/*
 * Drives the app's buddy list and chat against a second client. Each test starts the app with
 * Launcher, logs in through MenuPlay's enter, and then builds a Peer: a separate NetConnectionImpl
 * session on localhost:8888 that sends raw typed messages and queues what it receives. UI steps go
 * through run, and results are checked by polling the screen text with until. Peer.expect checks
 * what the server passed on to the second client. Peer's constructor blocks until its login is
 * answered, so each test builds it only after the app's own login.
 */
package es.renredor.server;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pririlin.renredor.shared.util.StringCodec;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import es.renredor.RenredorApplication;
import es.renredor.host.Launcher;
import es.renredor.net.connection.NetConnection;
import es.renredor.net.connection.NetConnectionImpl;
import es.renredor.net.connection.NetListener;

/** J27 and J28: buddies and the chat, with a second player on the stand-in server. */
public class ChatTest extends MenuPlay {

	@Test
	public void buddyRequestIsAcceptedUsedForPrivateChatAndRemoved() throws Exception {
		app = Launcher.start();
		enter("alice");
		Peer carol = new Peer("carol");
		// The peer's raw type 4 message naming alice is what the next step expects to surface as
		// the buddy-request text.
		carol.send(4, "alice");
		until("You received a buddy request.");
		run("tap 320 290", "click buttonBuddies");
		until("#textViewStatus \"Request received\"");
		run("item list 0", "press Add to buddies");
		until("#textViewStatus \"Online\"");
		// Accepting must reach the peer: expect discards queued messages of other types until a
		// type 57 one mentioning alice arrives, and fails after 10 s with nothing received.
		carol.expect(57, "alice");

		// The private line typed in the app must reach the peer as a type 1 message, and the
		// peer's type 14 reply with sender and text must show as "carol: hi alice".
		run("item list 0", "press Open private chat", "type EditText01 hello carol", "click ButtonSendMessage");
		carol.expect(1, "hello carol");
		carol.send(14, "alice", "hi alice");
		until("carol: hi alice");
		run("back");
		// A graceful logout of the peer should make the app announce it and then flip carol's row
		// to Offline.
		carol.connection.logout(true);
		until("carol logged out.");
		until("#textViewStatus \"Offline\"");
		run("item list 0", "press Remove from buddies");
		String s = until("Buddy removed.");
		// The screen after removal must not mention carol anywhere, so the row is gone rather than
		// relabelled.
		assertFalse(s, s.contains("carol"));
	}

	@Test
	public void chatJoinsChannelsAndSendsOthersCommandsToTheServer() throws Exception {
		app = Launcher.start();
		enter("alice");
		Peer carol = new Peer("carol");
		run("tap 423 30");
		carol.say("hello all");
		until("carol: hello all");
		// what a player types shows as typed, and no markup of it is applied
		carol.say("<b>bold</b> & <a href='x'>link</a>");
		until("carol: <b>bold</b> & <a href='x'>link</a>");
		// Selecting a message opens its options, and this plain user gets no removal entry; the
		// boss test below does get it.
		run("item listViewChatMessages 0");
		String s = until("[dialog OptionsDialog]");
		assertFalse(s, s.contains("Remove this message"));
		run("press Send private message");
		// The prefilled input ends in a space after the name, ready for the message text.
		until("EditText #EditText01 \"/w carol \"");
		run("type EditText01 /w carol psst", "click ButtonSendMessage");
		carol.expect(1, "psst");
		// /debug is refused as unknown, and RenredorApplication.DEBUG must still be false
		// afterwards.
		run("type EditText01 /debug true", "click ButtonSendMessage");
		until("Unknown command: /debug");
		assertFalse(RenredorApplication.DEBUG);

		// After switching to the Deutsch channel, a line the peer says on CHAT_EN must not appear
		// within a second of idle time.
		run("click linearLayoutHeader", "item listViewContent 1");
		until("#textViewTitle \"Deutsch\"");
		run("type EditText01 Hallo", "click ButtonSendMessage");
		until("alice: Hallo");
		carol.say("still english");
		app.idle(1000);
		assertFalse(app.screen().contains("still english"));
	}

	@Test
	public void membersCommandsRunInTheClientOrRemoveAndBlock() throws Exception {
		app = Launcher.start("boss");
		enter("boss");
		Peer carol = new Peer("carol");
		run("tap 423 30");
		carol.say("first line");
		carol.say("second line");
		until("carol: second line");
		// The predicate checks both lines in one screen, so the step passes only if the first row
		// is removed and the second stays.
		run("item listViewChatMessages 0", "press Remove this message", "click ButtonSendMessage");
		until(s -> !s.contains("carol: first line") && s.contains("carol: second line"));
		// /move runs in the client: the screen reports the new tile instead of an unknown-command
		// message.
		run("type EditText01 /move 16,35", "click ButtonSendMessage");
		until("player at tile 16,35");
		// Blocking must send the peer a type 39 message; the empty text matches any content, since
		// every string contains "".
		run("item listViewChatMessages 0", "press Block user and remove messages", "click ButtonSendMessage");
		carol.expect(39, "");
		until(s -> !s.contains("carol: second line"));
		run("type EditText01 /nosuch", "click ButtonSendMessage");
		until("Unknown command: /nosuch");
	}

	/** A second player: a plain client session that logs in and keeps what the server sends. */
	static class Peer implements NetListener {
		final String name;
		/**
		 * onReceived fills this queue and expect drains it; a message skipped by one expect is
		 * gone for the next.
		 */
		final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
		final NetConnection connection = new NetConnectionImpl("localhost", 8888, this);

		Peer(String name) throws Exception {
			this.name = name;
			connection.connect();
			// The name and password pass through StringCodec.xorString; the password is the same
			// "pw" that enter types.
			connection.login(StringCodec.xorString(name), StringCodec.xorString("pw"));
			// An empty type 13 message, then a wait for a type 12 reply naming CHAT_EN, the
			// channel that say writes to.
			send(13);
			expect(12, "CHAT_EN");
		}

		/**
		 * Packs one type byte, then for each string a big-endian 4-byte length from utf8Length
		 * followed by the UTF-8 bytes. The result is trimmed to the written bytes and passed
		 * through xorWithDefaultKey. For example, message(14, "alice", "hi alice") is 1 + (4 + 5)
		 * + (4 + 8) = 22 bytes. Anything past 1024 bytes makes put throw BufferOverflowException.
		 */
		static byte[] message(int type, String... strings) {
			ByteBuffer b = ByteBuffer.allocate(1024).put((byte) type);
			for (String s : strings) {
				b.putInt(StringCodec.utf8Length(s)).put(StringCodec.toUtf8Bytes(s));
			}
			return StringCodec.xorWithDefaultKey(Arrays.copyOf(b.array(), b.position()));
		}

		void send(int type, String... strings) {
			connection.send(message(type, strings));
		}

		void say(String text) {
			// Goes to the channel rather than straight to the server, carrying the sender's own
			// name, which the app shows as "name: text".
			connection.sendToChannel("CHAT_EN", message(1, name, text));
		}

		/** Waits for a message of this type that holds the text. */
		void expect(int type, String text) throws InterruptedException {
			// Each poll waits up to 10 s, and the loop stops only when a poll comes back empty, so
			// steady unrelated traffic can stretch the total wait.
			for (byte[] m; (m = received.poll(10, TimeUnit.SECONDS)) != null; ) {
				// ISO_8859_1 maps every byte to one char, so the whole message can be searched as
				// text without decoding errors.
				if (m[0] == type && new String(m, StandardCharsets.ISO_8859_1).contains(text)) {
					return;
				}
			}
			throw new AssertionError(name + " got no message " + type + " " + text);
		}

		public void onLoggedIn() { }
		public void onLoginFailed(String reason) { }
		/**
		 * Payloads go through the same xorWithDefaultKey call that message uses before they are
		 * queued; the other callbacks ignore their events.
		 */
		public void onReceived(byte[] payload) { received.add(StringCodec.xorWithDefaultKey(payload)); }
		public void onChannelMessage(String channel, byte[] payload) { }
		public void onJoinedChannel(String channel) { }
		public void onLeftChannel(String channel) { }
		public void onDisconnected(boolean graceful, String reason) { }
		public void onReconnected() { }
	}
}
