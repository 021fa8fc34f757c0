/*
 * Builds and sends the client's binary messages to the game server. Each method sizes a ByteBuffer
 * to its exact payload and writes a leading type byte and then fixed-width fields in big-endian
 * order. Strings go out as a four-byte length followed by their bytes. Each buffer is flipped and
 * handed to the connection from RenredorApplication. Some methods also post local events or show a
 * toast after sending, so the client's own state changes without waiting for a server reply.
 */
package es.renredor.net;

import android.os.Build;
import android.util.Log;

import com.pririlin.renredor.shared.util.Geometry;
import com.pririlin.renredor.shared.util.StringCodec;
import com.pririlin.renredor.shared.mapping.MercatorProjection;
import com.pririlin.renredor.shared.mapping.Vec2D;
import com.pririlin.renredor.shared.objects.Quests;
import com.pririlin.renredor.shared.objects.ZoneOffsets;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.billing.OrderedItem;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.MainGame;
import es.renredor.game.events.EquipSlotEvent;
import es.renredor.game.events.MoveObjectEvent;
import es.renredor.game.events.RemoveFromSellListEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.events.UseItemEvent;
import es.renredor.game.gameobjects.Consumable;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.Interactive;
import es.renredor.game.gameobjects.Mushroom;
import es.renredor.game.gameobjects.characters.Character;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.model.UserSession;

import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * A stateless holder of static senders; the position of every field in each buffer is the wire
 * format, so reordering or resizing writes changes what the server reads.
 */
public class ClientMessages {

	public static void sendUserInfo() {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendUserInfo() version: " + RenredorApplication.getVersionName());
		}
		
		int versionLength = StringCodec.utf8Length(RenredorApplication.getVersionName());
		int manufacturerLength = StringCodec.utf8Length(Build.MANUFACTURER);
		int brandLength = StringCodec.utf8Length(Build.BRAND);
		int modelLength = StringCodec.utf8Length(Build.MODEL);
		int productLength = StringCodec.utf8Length(Build.PRODUCT);
		int sdkLength = StringCodec.utf8Length(Build.VERSION.SDK);
		int osLength = StringCodec.utf8Length("Android");
		int languageLength = StringCodec.utf8Length(Locale.getDefault().getLanguage());
		
		// The 5 covers the type byte plus the first length prefix, and each later 4 is another
		// string's prefix; eight strings give 1 + 8*4 = 33 fixed bytes plus the encoded lengths.
		ByteBuffer b = ByteBuffer.allocate(5 + versionLength + 4 + manufacturerLength + 4 + brandLength + 4 + modelLength + 4 + productLength + 4 + sdkLength + 4 + osLength + 4 + languageLength);
		b.put((byte) 13);
		
		// Each length is the UTF-8 byte count, not the character count, so it matches the bytes
		// written after it.
		b.putInt(versionLength);
		b.put(StringCodec.toUtf8Bytes(RenredorApplication.getVersionName()));
		
		b.putInt(manufacturerLength);
		b.put(StringCodec.toUtf8Bytes(Build.MANUFACTURER));
		
		b.putInt(brandLength);
		b.put(StringCodec.toUtf8Bytes(Build.BRAND));
		
		b.putInt(modelLength);
		b.put(StringCodec.toUtf8Bytes(Build.MODEL));
		
		b.putInt(productLength);
		b.put(StringCodec.toUtf8Bytes(Build.PRODUCT));
		
		b.putInt(sdkLength);
		b.put(StringCodec.toUtf8Bytes(Build.VERSION.SDK));
		
		b.putInt(osLength);
		b.put(StringCodec.toUtf8Bytes("Android"));
		
		b.putInt(languageLength);
		b.put(StringCodec.toUtf8Bytes(Locale.getDefault().getLanguage()));

		// flip sets the limit to the bytes written and rewinds to zero; without it the buffer
		// would show no remaining bytes to send.
		b.flip();
		RenredorApplication.getConnection().send(b);
	}
		
	/**
	 * The caller's mode byte takes the place of the usual fixed type byte, so the same 9-byte
	 * layout of type plus two coordinates can be sent under different types.
	 */
	public static void join(byte mode) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.join()");
		}

		ByteBuffer b = ByteBuffer.allocate(9);
		b.put(mode);
		
		// The double coordinates are cast to int, which drops the fraction toward zero; for
		// example, 12.9 is sent as 12 and -3.7 as -3.
		b.putInt((int) RenredorApplication.getLocationService().coordinates[0]);
		b.putInt((int) RenredorApplication.getLocationService().coordinates[1]);
		
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void joinChat(String secretChatname) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.joinChat()");
		}
		
		// A null name shows an error toast and sends nothing, so the server never gets a message
		// without a name.
		if (secretChatname == null) {
			RenredorApplication.showToast(R.string.error_occurred);
			return;
		}
		
		int secretChatnameLength = StringCodec.utf8Length(secretChatname);
		
		ByteBuffer b = ByteBuffer.allocate(5 + secretChatnameLength);
		b.put((byte) 27);
		
		b.putInt(secretChatnameLength);
		b.put(StringCodec.toUtf8Bytes(secretChatname));

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static final void sendExploration(MainGame zone) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendExploration()");
		}

		// 10 fixed bytes are the type, scenario id and two int dimensions, plus one byte per cell;
		// a 3 by 2 grid gives 16 bytes. The width is read from row 0, so an empty outer array
		// throws here and every row is assumed as long as the first.
		ByteBuffer b = ByteBuffer.allocate(10 + zone.getScene().visibility.length * zone.getScene().visibility[0].length);

		b.put((byte) 51);

		b.put(zone.getScenarioId());

		b.putInt(zone.getScene().visibility.length);
		b.putInt(zone.getScene().visibility[0].length);

		// Cells are written with x in the outer loop, so the server has to read them column by
		// column in the same order to rebuild the grid.
		for (int x = 0; x < zone.getScene().visibility.length; x++) {
			for (int y = 0; y < zone.getScene().visibility[0].length; y++) {
				b.put(zone.getScene().visibility[x][y]);
			}
		}

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	private static void sendSocialChannelStatus(byte channel, byte status) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.sendSocialChannelStatus()");

		ByteBuffer b = ByteBuffer.allocate(3);
		b.put((byte) 44);
		b.put(channel);
		b.put(status);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendLoadScenario(BaseGame game, byte level, double posX, double posY) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendLoadScenario()");
		}

		// The game is marked as loading before any bytes are sent, so the flag is already set when
		// the server's reply arrives.
		game.setLoading(true);

		// For a MainGame the exploration grid is written to the connection before the load
		// request.
		if (game instanceof MainGame) {
			sendExploration((MainGame) game);
		}

		ByteBuffer b = ByteBuffer.allocate(10);
		b.put((byte) 46);

		b.put(level);

		// Positions are truncated to int like in join, giving a 10-byte message of type, level and
		// two ints.
		b.putInt((int) posX);
		b.putInt((int) posY);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendLoadScenarioDefault(BaseGame game, byte level) {
		Vec2D<Double> pos = ZoneOffsets.positionForType(level);
		// The default position is cut to whole numbers by intValue before it widens back to
		// double, so sendLoadScenario receives already truncated values.
		sendLoadScenario(game, level, pos.x.intValue(), pos.y.intValue());
	}

	public static void sendGetServerTime() {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendGetServerTime()");
		}

		ByteBuffer b = ByteBuffer.allocate(9);
		b.put((byte) 43);

		// The local clock in milliseconds is sent as an 8-byte long after the type byte.
		b.putLong(System.currentTimeMillis());

		b.flip();
		RenredorApplication.getConnection().send(b);
	}
	
	public static void sendUpgradeItem(long itemId) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendUpgradeItem() id:" + itemId);
		}
		
		ByteBuffer b = ByteBuffer.allocate(9);
		b.put((byte) 41);
		b.putLong(itemId);
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	
	public static void sendBuyInGameProduct(OrderedItem orderedItem) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendBuyInGameProduct()");				
		}

		ByteBuffer b = ByteBuffer.allocate(1 + 4);
		b.put((byte) 93);

		// Only the item's rank goes on the wire, as one int after the type byte.
		b.putInt(orderedItem.rank);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendChestOpen(int x, int y) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendChestOpen()");
		}

		ByteBuffer b = ByteBuffer.allocate(10);
		b.put((byte) 50);

		b.putInt(x);
		b.putInt(y);
		// A trailing zero byte fills the tenth byte: type, two ints, then this flag.
		b.put((byte) 0);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendQuestUpdate(Quests.ID questId, Quests.State status) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendQuestUpdate() questID:" + questId + " status:" + status);
		}
	
		// 13 bytes: type, a count, then one quest id and state pair.
		ByteBuffer b = ByteBuffer.allocate(1 + 4 + 2 * 4);
		b.put((byte) 48);
	
		// The count is always 1, since this method writes exactly one pair after it.
		b.putInt(1);
		// Enum ordinals are the wire values, so reordering the constants of Quests.ID or
		// Quests.State changes what the server receives.
		b.putInt(questId.ordinal());
		b.putInt(status.ordinal());
	
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendSpendGold(int amount) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendSpendGold() amount: " + amount);
		}

		ByteBuffer b = ByteBuffer.allocate(5);
		b.put((byte) 49);

		b.putInt(amount);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendAssignSkillSlot(long skillId, int slot) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendAssignSkillSlot()");
		}

		ByteBuffer b = ByteBuffer.allocate(3);
		b.put((byte) 36);

		// Only the low 8 bits of the long skill id and of the slot are sent; for example, 300 goes
		// out as 44.
		b.put((byte) skillId);
		b.put((byte) slot);
		b.flip();
		RenredorApplication.getConnection().send(b);
		
		// The slot change is posted locally right after sending, without waiting for the server to
		// confirm.
		RenredorApplication.postEvent(new EquipSlotEvent(slot, skillId));
	}

	public static void performBillingAuth(String paymentNonce, String creditCardLastTwoDigits) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.performBillingAuth()");
		}

		int nonceLength = StringCodec.utf8Length(paymentNonce);
		int digitsLength = StringCodec.utf8Length(creditCardLastTwoDigits);
		
		// Two length-prefixed strings: type byte plus first prefix make the 5, and the second
		// prefix is the 4.
		ByteBuffer b = ByteBuffer.allocate(5 + nonceLength + 4 + digitsLength);
		b.put((byte) 91);

		b.putInt(nonceLength);
		b.put(StringCodec.toUtf8Bytes(paymentNonce));
		
		b.putInt(digitsLength);
		b.put(StringCodec.toUtf8Bytes(creditCardLastTwoDigits));
		
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendSellItem(long shopId, long id) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendSellItem()");
		}

		// 17 bytes: type plus two 8-byte ids, with the shop id first.
		ByteBuffer b = ByteBuffer.allocate(17);
		b.put((byte) 38);

		b.putLong(shopId);
		b.putLong(id);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendKillEvent(long killerId, long victimId, byte kind, byte facing, int tileX,
			int tileY) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.sendKillEvent() x:" + tileX + " y:" + tileY);

		// 27 bytes: type, two 8-byte ids, kind and facing bytes, then two 4-byte tile coordinates.
		ByteBuffer b = ByteBuffer.allocate(27);
		b.put((byte) 30);

		b.putLong(killerId);
		b.putLong(victimId);
		b.put(kind);
		b.put(facing);
		b.putInt(tileX);
		b.putInt(tileY);
		
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendLearnSkill(long skillId) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendLearnSkill()");
		}

		ByteBuffer b = ByteBuffer.allocate(2);
		b.put((byte) 37);

		// As in sendAssignSkillSlot, only the low byte of the skill id is sent.
		b.put((byte) skillId);

		b.flip();
		RenredorApplication.getConnection().send(b);
		// The toast appears as soon as the request is written, not after the server replies.
		RenredorApplication.showToast(R.string.skill_learned);
	}

	/**
	 * Nothing is sent over the connection here; the mushroom is only handled through the two local
	 * events, in this order.
	 */
	public static void consumeMushroom(Mushroom mushroom) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.consumeMushroom() id:" + mushroom.getId());
		RenredorApplication.postEvent(new ScheduleEvent(mushroom.getId()));
		RenredorApplication.postEvent(new UseItemEvent(mushroom));
	}

	public static void sendBuyItem(long shopId, long id) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendBuyItem()");
		}

		ByteBuffer b = ByteBuffer.allocate(17);
		b.put((byte) 39);

		b.putLong(shopId);
		b.putLong(id);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void grabObject(GameEntity grabbedObject) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.grabObject() id:" + grabbedObject.getId());
		
		// 17 bytes: type, truncated x and y, then the object's 8-byte id.
		ByteBuffer b = ByteBuffer.allocate(1 + 4 * 2 + 8);
		b.put((byte) 7);

		b.putInt((int) grabbedObject.getPosX());
		b.putInt((int) grabbedObject.getPosY());

		b.putLong(grabbedObject.getId());

		b.flip();
		RenredorApplication.getConnection().send(b);
		// The ScheduleEvent for this id is posted after the grab request has been handed to the
		// connection.
		RenredorApplication.postEvent(new ScheduleEvent(grabbedObject.getId()));
	}

	public static void sendAttack(PlayerCharacter source, Character target) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendAttack()");
		}

		// 18 bytes: type, target id, one zero byte, then the target's truncated position; the
		// source parameter is not written.
		ByteBuffer b = ByteBuffer.allocate(18);

		b.put((byte) 3);
		b.putLong(target.getId());
		b.put((byte) 0);

		b.putInt((int) target.getPosX());
		b.putInt((int) target.getPosY());

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendPerformSkill(byte id, double posX, double posY) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendPerformSkill()");
		}

		// 18 bytes: type, skill id byte and two 8-byte doubles. Unlike most messages, the position
		// here keeps its fraction.
		ByteBuffer b = ByteBuffer.allocate(18);
		b.put((byte) 32);
		b.put(id);
		b.putDouble(posX);
		b.putDouble(posY);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendTraderRequest(long id, boolean open) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendTraderRequest()");
		}
		
		// 15 bytes: type, id, the open flag as 1 or 0, then the fixed byte 10 and the fixed int
		// 50.
		ByteBuffer b = ByteBuffer.allocate(15);
		b.put((byte) 40);

		b.putLong(id);

		b.put((byte) (open ? 1 : 0));

		b.put((byte) 10);

		b.putInt(50);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendInteractWithObject(Interactive obj) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendInteractWithObject() id:" + obj.getId());
		}

		ByteBuffer b = ByteBuffer.allocate(1 + 2 * 4 + 8);
		b.put((byte) 24);

		b.putInt((int) obj.getPosX());
		b.putInt((int) obj.getPosY());

		b.putLong(obj.getId());

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendMove(long characterId, double oldPosX, double oldPosY, double newPosX, double newPosY, float walkingSpeed) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.sendMove()");		
        // The velocity is computed once and used both for the wire message and for the local move
        // event, so both carry the same speed.
        Vec2D<Double> v = MercatorProjection.velocityToward(oldPosX, oldPosY, newPosX, newPosY, walkingSpeed);
		// 37 bytes: type, five ints (old position, new position, distance) and two doubles for
		// velocity.
		ByteBuffer b = ByteBuffer.allocate(37);
		b.put((byte) 2);

		b.putInt((int) oldPosX);
		b.putInt((int) oldPosY);

		b.putInt((int) newPosX);
		b.putInt((int) newPosY);

		// The straight-line distance between the two points is truncated to int.
		b.putInt((int) Geometry.distance(oldPosX, oldPosY, newPosX, newPosY));

		b.putDouble(v.x);
		b.putDouble(v.y);
		b.flip();
		RenredorApplication.getConnection().send(b);

		// The local event uses the full double target position, while the wire message carries it
		// truncated to int.
		MoveObjectEvent e = new MoveObjectEvent();
		e.targetId = characterId;

		e.targetX = newPosX;
		e.targetY = newPosY;

		e.speedX = v.x;
		e.speedY = v.y;

		RenredorApplication.postEvent(e);
	}
	
	public static void sendChatMessage(String msg, String channel) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.sendChatMessage()");
		int nameLength = StringCodec.utf8Length(UserSession.getName());
		// A negative length from utf8Length makes the method return silently, before any buffer is
		// allocated.
		if (nameLength < 0) {
			return;
		}

		int msgLength = StringCodec.utf8Length(msg);
		if (msgLength < 0) {
			return;
		}

		// The sender's own name from UserSession is sent first, then the message, each with its
		// own length prefix.
		ByteBuffer b = ByteBuffer.allocate(5 + nameLength + 4 + msgLength);
		b.put((byte) 1);

		b.putInt(nameLength );
		b.put(StringCodec.toUtf8Bytes(UserSession.getName()));
		
		b.putInt(msgLength);
		b.put(StringCodec.toUtf8Bytes(msg));
		
		b.flip();
		// Unlike the other messages, this one is sent to a channel.
		RenredorApplication.getConnection().send(b, channel);
	}
	
	public static void sendPrivateMessage(String msg, String receiverId) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.sendPrivateMessage()");

		// The receiver id and the message get the same negative-length check as in
		// sendChatMessage, so either one can stop the send.
		int receiverLength = StringCodec.utf8Length(receiverId);
		if (receiverLength < 0) {
			return;
		}

		int msgLength = StringCodec.utf8Length(msg);
		if (msgLength < 0) {
			return;
		}

		ByteBuffer b = ByteBuffer.allocate(5 + receiverLength + 4 + msgLength);
		b.put((byte) 14);

		b.putInt(receiverLength);
		b.put(StringCodec.toUtf8Bytes(receiverId));
		
		b.putInt(msgLength);
		b.put(StringCodec.toUtf8Bytes(msg));
		
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void sendUserCommand(String command) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendUserCommand() " + command);
		}
		
		int commandLength = StringCodec.utf8Length(command);

		// Unlike the chat senders, this one does no negative-length check before allocating.
		ByteBuffer b = ByteBuffer.allocate(5 + commandLength);
		b.put((byte) 28);
		b.putInt(commandLength);
		b.put(StringCodec.toUtf8Bytes(command));
		
		b.flip();
		RenredorApplication.getConnection().send(b);
	}
	
	public static void sendChannelStatusFromSettings() {
		// Each setting is checked on its own. Only a value of exactly 1 sends a 3-byte status
		// message for that channel, with status 1, so several messages can go out in one call, or
		// none.
		if (Settings.getInstance().getStatusGooglePlay() == 1) {
			sendSocialChannelStatus((byte) 3, (byte) 1);
		}
	
		if (Settings.getInstance().getStatusFacebook() == 1) {
			sendSocialChannelStatus((byte) 1, (byte) 1);
		}
	
		if (Settings.getInstance().getStatusTwitter() == 1) {
			sendSocialChannelStatus((byte) 2, (byte) 1);
		}
	}

	public static void sendClientMessageByte(byte type) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendIClientMessageByte(): " + type);
		}

		// The single type byte is the whole message.
		ByteBuffer b = ByteBuffer.allocate(1);
		b.put(type);
	
		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void takeOffItem(byte slot, long id) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.takeOffItem()");
		}

		// takeOffItem and equipItem share the same 10-byte layout of type, slot byte and 8-byte
		// id, and differ only in the type byte.
		ByteBuffer b = ByteBuffer.allocate(10);
		b.put((byte) 10);
		b.put(slot);
		b.putLong(id);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}
	
	public static void equipItem(byte slot, long id) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.equipItem() id:" + id);
		}
		
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "-> slot:" + slot);
		}
		
		ByteBuffer b = ByteBuffer.allocate(10);
		b.put((byte) 9);
		b.put(slot);
		b.putLong(id);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

	public static void addBuddy(String name) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.addBuddy()");
		}

		// The name is encoded with the platform default charset rather than StringCodec, and the
		// prefix is the byte count of that encoding.
		byte[] nameBytes = name.getBytes();
		int nameLen = nameBytes.length;
		ByteBuffer b = ByteBuffer.allocate(5 + nameLen);

		b.put((byte) 4);
		
		b.putInt(nameLen);
		b.put(nameBytes);

		b.flip();
		RenredorApplication.getConnection().send(b);
		// The toast appears as soon as the request is written, not after the server replies.
		RenredorApplication.showToast(R.string.buddy_request_sent);
	}
	
	public static void removeBuddy(String name) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.removeBuddy()");
		}

		// Same layout and encoding as addBuddy, with a different type byte and no toast.
		byte[] nameBytes = name.getBytes();
		int nameLen = nameBytes.length;
		ByteBuffer b = ByteBuffer.allocate(5 + nameLen);

		b.put((byte) 5);

		b.putInt(nameLen);
		b.put(nameBytes);

		b.flip();
		RenredorApplication.getConnection().send(b);
	}
	
	public static void consumeItem(Consumable consumable) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.consumeItem() id:" + consumable.getId());
		
		// 9 bytes: type plus the consumable's id. The two local events that follow are posted
		// after the send.
		ByteBuffer b = ByteBuffer.allocate(9);
		b.put((byte) 19);
		b.putLong(consumable.getId());
		b.flip();
		RenredorApplication.getConnection().send(b);
		
		RenredorApplication.postEvent(new UseItemEvent(consumable));
		// The consumed item is also removed from the current account's sell list, keyed by account
		// id and item id.
		RenredorApplication.postEvent(new RemoveFromSellListEvent(UserSession.getAccountId(), consumable.getId()));
	}

	public static void removeItemFromInventory(long id) {
		if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.removeItemFromInventory() id:" + id);
		
		ByteBuffer b = ByteBuffer.allocate(9);
		b.put((byte) 8);
		b.putLong(id);
		b.flip();
		RenredorApplication.getConnection().send(b);
	}
	
	public static void sendItemRequest(double posX, double posY, byte playerLevel, int itemTypeId, byte category, boolean isSuperior, Quests.ItemID itemId) {
		if (RenredorApplication.DEBUG) {
			Log.d("Net", "ClientMessages.sendItemRequest()");
		}

		// 20 = type + two ints + level byte + int item type + category byte + int ordinal + flag
		// byte. The ordinal comes before the superior flag, which is not the parameter order.
		ByteBuffer b = ByteBuffer.allocate(20);
		b.put((byte) 35);

		b.putInt((int) posX);
		b.putInt((int) posY);

		b.put(playerLevel);
		b.putInt(itemTypeId);
		b.put(category);
		b.putInt(itemId.ordinal());
		b.put((byte) (isSuperior ? 1 : 0));

		b.flip();
		RenredorApplication.getConnection().send(b);
	}

    public static void requestHighscores(int page, byte type) {
        if (RenredorApplication.DEBUG) Log.d("Net", "ClientMessages.requestHighscores() page: " + page + " type: " + type);
        // 6 bytes: type, an int page number, then the highscore type byte.
        ByteBuffer b = ByteBuffer.allocate(1 + 4 + 1);
        b.put((byte) 12);
        b.putInt(page);
        b.put(type);
        b.flip();
        RenredorApplication.getConnection().send(b);
    }

}
