/*
 * Decodes binary messages from the server: decodeMessage reads a leading type byte and dispatches
 * to a case that reads that message's fields from the ByteBuffer in a fixed order. Results leave
 * by three routes: game events through RenredorApplication.postEvent, runnables posted on the
 * application handler together with the GuiHolder, or direct calls such as toasts, dialogs,
 * settings updates, session decoding and outgoing ClientMessages. The shared readers
 * decodeEncodable, readInventory and readSkills turn tagged entity, item and skill records into
 * objects and are used by several messages, so changing what one of them consumes shifts the
 * layout of every message that uses it. The only mutable state is latencyCounter, which limits the
 * chain of server-time requests started after login.
 */
package es.renredor.net;

import android.util.Log;

import com.pririlin.renredor.shared.util.StringCodec;
import com.pririlin.renredor.shared.objects.OSMWay;
import com.pririlin.renredor.shared.objects.Quests;
import com.flurry.android.FlurryAgent;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.events.AssignSlotEvent;
import es.renredor.game.events.CharacterTriggerEvent;
import es.renredor.game.events.ItemPickupEvent;
import es.renredor.game.events.LogPlayerEvent;
import es.renredor.game.events.RemoveFromSellListEvent;
import es.renredor.game.events.RemoveObjectEvent;
import es.renredor.game.events.RemoveSlotItemEvent;
import es.renredor.game.events.ScheduleEvent;
import es.renredor.game.events.SetSellListEvent;
import es.renredor.game.events.SetStanceEvent;
import es.renredor.game.events.SetTileEvent;
import es.renredor.game.gameobjects.Altar;
import es.renredor.game.gameobjects.Flower;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.ObjectFactory;
import es.renredor.game.gameobjects.characters.MonsterCharacter;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.AntidotePotion;
import es.renredor.game.gameobjects.items.Boots;
import es.renredor.game.gameobjects.items.Charm;
import es.renredor.game.gameobjects.items.DefaultItem;
import es.renredor.game.gameobjects.items.HealthPotion;
import es.renredor.game.gameobjects.items.Helmet;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.items.ManaPotion;
import es.renredor.game.gameobjects.items.Ring;
import es.renredor.game.gameobjects.items.Sapphire;
import es.renredor.game.gameobjects.items.TorsoArmor;
import es.renredor.game.gameobjects.items.Weapon;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.skill.Skill;
import es.renredor.game.skill.SkillFactory;
import es.renredor.gui.adapter.ScoreInfo;
import es.renredor.model.ChatMessage;
import es.renredor.model.GuiHolder;
import es.renredor.model.UserSession;
import es.renredor.util.ProtocolNames;
import es.renredor.util.TimedGameObject;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, and the shown code never creates an instance.
 */
public class ServerMessageHandler {

    /**
     * Counts consecutive ping replies across calls; handlePingReply sends a new time request while
     * the count is low and resets it to zero once it passes five.
     */
    private static int latencyCounter = 0;


    /**
     * Maps a server error code to UI feedback. clientType is the type of the client message that failed,
     * as passed by handleClientError. Codes 0 and 51 show nothing, and any code not listed shows a
     * generic toast with the number.
     */
    public static final void showErrorMessage(byte code, byte clientType) {
        // Codes 11, 4 and 56 close the connection before showing their dialog, so the dialog is
        // seen with the session already ended.
        switch (code) {
            case 0: // fall through
            case 51: // NO-OP
                break;
            case 11:
                RenredorApplication.getConnection().close(true);
                RenredorApplication.showDialog(R.string.error, R.string.maintenance_mode);
                break;
            case 9:
                RenredorApplication.showToast(R.string.old_version);
                break;
            case 13:
                RenredorApplication.showDialog(R.string.error, R.string.error_during_login);
                break;
            case 4:
                RenredorApplication.getConnection().close(true);
                RenredorApplication.showDialog(R.string.error, R.string.version_mismatch);
                break;
            case 30:
                RenredorApplication.showToast(R.string.user_blocked);
                break;
            case 31:
                RenredorApplication.showToast(R.string.user_not_found);
                break;
            case 34:
                RenredorApplication.showDialog(R.string.error, R.string.user_does_not_exist);
                break;
            case 35:
                RenredorApplication.showDialog(R.string.error, R.string.wrong_password);
                break;
            case 52:
                RenredorApplication.showToast(R.string.character_not_found);
                break;
            case 53:
                RenredorApplication.showToast(R.string.quest_not_found);
                break;
            case 54:
                RenredorApplication.showToast(R.string.skill_not_found);
                break;
            case 55:
                RenredorApplication.showToast(R.string.inventory_full);
                break;
            // Code 90 depends on which request failed: if clientType is 45, the resume request
            // that handleLoginResponse sends for a running game, the resume failed and the
            // connection is closed; otherwise a toast is shown only in debug builds.
            case 90:
                if (clientType == 45) {
                    RenredorApplication.showDialog(R.string.error, R.string.could_not_resume_game);

                    RenredorApplication.getConnection().close(true);
                } else {
                    if (RenredorApplication.DEBUG) {
                        RenredorApplication.showToast(RenredorApplication.getContext().getString(R.string.error_occurred) + " (" + code + ")");
                    }
                }
                break;

            case 56:
                RenredorApplication.getConnection().close(true);
                RenredorApplication.showDialog(R.string.hint, R.string.play_tutorial_advice);
                break;


            // Codes 57 to 59 are informational notices that use the same error channel and show a
            // toast.
            case 58:
                RenredorApplication.showToast(R.string.you_received_gold);
                break;
            case 59:
                RenredorApplication.showToast(R.string.you_lost_gold);
                break;
            case 57:
                RenredorApplication.showToast(R.string.you_received_an_item);
                break;

            case 10:
                RenredorApplication.showToast(R.string.purchase_error);
                break;

            case 50:
                RenredorApplication.showToast(R.string.not_enough_gold);
                break;
            case 32:
                RenredorApplication.showToast(R.string.not_enough_currency);
                break;

            // Code 33 shows nothing; it asks the server for the user info again.
            case 33:
                ClientMessages.sendUserInfo();
                break;
            default:
                RenredorApplication.showToast(RenredorApplication.getContext().getString(R.string.error_occurred) + " (" + code + ")");
        }
    }


    /**
     * Layout is a byte, a width int and a height int, then width times height cell bytes. The
     * whole grid is built before a MatrixEvent is posted, so a bad size posts nothing.
     */
    private static void readMatrixMessage(ByteBuffer bb) {
        byte zoomLevel = bb.get();
        int matrixWidth = bb.getInt();
        int matrixHeight = bb.getInt();
        // The product is taken as a long so a large width and height cannot wrap around int; for
        // example, 1000x1000 needs 1,000,000 remaining bytes or the message is dropped. A negative
        // size is rejected before the array is allocated.
        if (matrixWidth < 0 || matrixHeight < 0
                || (long) matrixWidth * matrixHeight > bb.remaining()) {
            if (RenredorApplication.DEBUG)
                Log.w("Net", "-> invalid matrix size: " + matrixWidth + "x" + matrixHeight);
            return;
        }
        // Cells are stored column by column: every y for x = 0 is read first, then every y for x =
        // 1, and so on. A width of 0 skips the loops, so matrix[0] is never read.
        byte[][] matrix = new byte[matrixWidth][matrixHeight];
        for (int x = 0; x < matrix.length; x++) {
            for (int y = 0; y < matrix[0].length; y++) {
                matrix[x][y] = bb.get();
            }
        }

        RenredorApplication.postEvent(new MatrixEvent(matrix));
    }

    /**
     * Each case must consume exactly its own payload from bb. In debug builds, the check after the
     * switch reports any bytes left over, which points to a layout mismatch or a handler that
     * reads the buffer later.
     */
    public static void decodeMessage(ByteBuffer bb, GuiHolder guiHolder) {
        byte t = bb.get();
        if (RenredorApplication.DEBUG)
            Log.d("Net", "ServerMessageHandler.decodeMessage(): " + ProtocolNames.messageTypeName(t));

        switch (t) {
            case 66: {
                // The fields are read as change, gold, flag, but LevelEvent takes them as gold,
                // flag, change.
                int change = bb.getInt();
                int gold = bb.getInt();
                // The read order is fixed: the change, the gold, then the flag.
                boolean notify = StringCodec.readBoolean(bb);
                RenredorApplication.postEvent(new LevelEvent(gold, notify, change));
                break;
            }

            case 65:
                // Seven fields are read in a fixed order. earnedXp only feeds the toast, shown
                // when the flag is set; the level, the two level costs, the absolute XP and the
                // points reach XpEvent.
                int earnedXp = bb.getInt();
                int xpAbs = bb.getInt();
                boolean showXpChangeXml = StringCodec.readBoolean(bb);
                byte level = bb.get();
                int currentLvlCost = bb.getInt();
                int nextLvlCost = bb.getInt();
                int pointsToLevelUp = bb.getInt();
                if (showXpChangeXml) {
                    RenredorApplication.showToast("+" + earnedXp + " XP");
                }
                if (RenredorApplication.DEBUG)
                    Log.i("Net", "curLvlCost:" + currentLvlCost + " nxtLvlCost:" + nextLvlCost + " xpAbs:" + xpAbs);
                RenredorApplication.postEvent(new XpEvent(level, currentLvlCost, nextLvlCost, xpAbs, pointsToLevelUp));
                break;
            case 61:
                // The skills go to InventoryUpdate, which replaces the player's whole effects
                // collection with them rather than adding to it.
                RenredorApplication.postEvent(new InventoryUpdate(readSkills(bb)));
                break;


            case 50:
                // The views are refreshed directly here, while case 7 posts the refresh to the
                // handler through NetTaskRunnable.
                UserSession.decode(bb);
                RenredorApplication.refreshViews();
                break;
            case 51: {
                String lTypeName = ProtocolNames.objectTypeName(bb.get());
                // The id is peeked with an absolute get, so the position stays on it and the
                // copied data still begins with the id.
                long lObjectId = bb.getLong(bb.position());
                if (RenredorApplication.DEBUG) Log.i("Net", "-> " + lTypeName + " id:" + lObjectId);
                // The remaining bytes are copied into a new buffer, so the event keeps its data no
                // matter what later happens to bb.
                ByteBuffer lObjectData = copyRemaining(bb);
                RenredorApplication.postEvent(new EntityDataEvent(lObjectId, lObjectData));
                break;
            }
            // The payload is left unread, so any bytes it carries show up in the debug
            // remaining-bytes warning.
            case 59: // NO-OP
                if (RenredorApplication.DEBUG) Log.w("Net", "-> ignored!");
                break;
            case 60:
                postAchievementList(copyRemaining(bb), guiHolder);
                break;
            case 12:
                // This and the other posts that hand over bb itself (cases 2, 58, 1 excluded, 93,
                // 54, 57 and 92) leave the bytes to be read by the posted task, so bb still has
                // them when this method returns.
                postChannelList(bb, guiHolder);
                break;
            case 2:
                postRemoveChatMessage(bb, guiHolder);
                break;

            case 58:
                postRemoveBuddy(bb, guiHolder);
                break;
            case 1:
                readChatMessage(bb, guiHolder);
                break;
            case 93:
                RenredorApplication.getHandler().post(new ShoutEvent(guiHolder, bb));
                break;

            case 54:
                postBuddyList(bb, guiHolder);
                break;
            case 57:
                postBuddyUpdate(bb, guiHolder);
                break;
            case 67:
                postAchievementUpdate(copyRemaining(bb), guiHolder);
                break;


            // Types 15 and 22 are accepted without reading anything.
            case 15:
            case 22:
                break;
            case 20:
                RenredorApplication.postEvent(new RemoveObjectEvent(decodeEncodable(bb)));
                break;
            case 24:
                // An entity type that decodeEncodable does not know makes it drain the buffer and
                // return null, which logs the warning and ends this loop.
                while (bb.hasRemaining()) {
                    Object obj = decodeEncodable(bb);
                    if (obj instanceof GameEntity) {
                        RenredorApplication.postEvent(new RemoveObjectEvent((GameEntity) obj));
                    } else {
                        if (RenredorApplication.DEBUG) Log.w("Net", "-> LocatedGameObject expected.");
                    }
                }
                break;
            case 21:
                bb.get(); // Currently no state.
                RenredorApplication.postEvent(new ScheduleEvent(bb.getLong()));
                break;
            case 27:
                // Two longs and an int, passed to TimeSyncEvent in the order they are read.
                long killerId = bb.getLong();
                long victimId = bb.getLong();
                int deaths = bb.getInt();
                RenredorApplication.postEvent(new TimeSyncEvent(killerId, victimId, deaths));
                break;
            case 28:
                RenredorApplication.postEvent(new CharacterTriggerEvent(bb.getLong()));
                break;
            case 81:
                long playerId = bb.getLong();
                // Type 81 posts the same event class as type 21, but with no leading byte to skip.
                RenredorApplication.postEvent(new ScheduleEvent(playerId));
                break;
            case 39:
                // The server asks for a disconnect; close(true) is the same call the error codes
                // use.
                RenredorApplication.getConnection().close(true);
                break;


            case 40:
                loadScenario(bb);
                break;
            case 37:
                ArrayList<OSMWay> lOSMWays = new ArrayList<OSMWay>();
                while (bb.hasRemaining()) {
                    bb.get(); // type id, not used
                    lOSMWays.add(new OSMWay(bb));
                }

                // An empty way list posts no event, but the count is still logged in debug builds.
                if (lOSMWays.size() > 0) {
                    RenredorApplication.postEvent(new LogPlayerEvent(lOSMWays));
                }

                if (RenredorApplication.DEBUG) Log.w("Net", "-> OSMWays decoded: " + lOSMWays.size());
                break;
            case 86: // NO-OP
                if (RenredorApplication.DEBUG) Log.w("Net", "-> TODO");
                break;
            case 87: // NO-OP
                if (RenredorApplication.DEBUG) Log.w("Net", "-> TODO");
                break;
            case 55:
                // Types 55 and 56 post the same event, and 56 negates the int, so a value of 7
                // arrives as -7; the sign alone tells the two apart.
                RenredorApplication.postEvent(new RemoveSlotItemEvent(bb.getInt()));
                break;
            case 56:
                RenredorApplication.postEvent(new RemoveSlotItemEvent(-bb.getInt()));
                break;
            case 13:
                // Java evaluates arguments left to right, so the first string read becomes the
                // dialog's first argument.
                RenredorApplication.showDialog(StringCodec.readString(bb), StringCodec.readString(bb));
                break;
            case 6:
                handlePingReply(bb);
                break;


            case 85:
                RenredorApplication.postEvent(new SetStanceEvent(bb.get()));
                break;
            case 0:
                handleUnknownRequest(bb);
                break;

            case 8:
                handleClientError(bb);
                break;
            case 9:
                handleHighscore(bb, guiHolder);
                break;
            case 7:
                handleLoginResponse(bb);

                // The view refresh is posted to run after the login handling has sent its
                // requests, instead of being done on this thread.
                RenredorApplication.getHandler().post(new NetTaskRunnable());
                break;
            case 14:
                handleServerText(bb);
                break;
            case 53:
                handlePlayerSnapshot(bb);
                break;
            case 64:
                handleSettingsChange(bb);
                break;

            case 68:
                readMatrixMessage(bb);
                break;
            case 80:
                // A leading byte is skipped, then the owner id is read.
                bb.get();
                long pOwnerId = bb.getLong();
                if (RenredorApplication.DEBUG) Log.v("Net", "-> owner id:" + pOwnerId);
                // The limit is peeked without advancing, because readInventory reads the same int
                // again as the first field of its own layout.
                int inventoryLimit = bb.getInt(bb.position());
                Collection<Item> lItems = readInventory(bb);
                RenredorApplication.postEvent(new SetSellListEvent(pOwnerId, lItems, inventoryLimit));
                break;

            case 82: {
                // Only an Item is posted, with false as the pickup flag; any other decoded entity
                // is dropped.
                long lItemOwnerId = bb.getLong();
                GameEntity lEntity = decodeEncodable(bb);
                if (lEntity instanceof Item) {
                    RenredorApplication.postEvent(new ItemPickupEvent(lItemOwnerId, (Item) lEntity, false));
                    break;
                }
                if (RenredorApplication.DEBUG) Log.e("Net", "unhandled");
                break;
            }

            case 83:
                long ownerId = bb.getLong();
                long itemId = bb.getLong();
                RenredorApplication.postEvent(new RemoveFromSellListEvent(ownerId, itemId));
                break;

            case 84:
                // Arguments are evaluated left to right, so the slot byte is read before the long.
                RenredorApplication.postEvent(new AssignSlotEvent(bb.get(), bb.getLong()));
                break;

            case 62:
                // The byte is read before the copy, so the copied data starts right after it.
                RenredorApplication.postEvent(new DataEvent(bb.get(), copyRemaining(bb)));
                break;

            case 91:
            case 94: {
                // Types 91 and 94 share one layout, a single string shown through
                // StringMessageRunnable.
                String lText = StringCodec.readString(bb);
                RenredorApplication.getHandler().post(new StringMessageRunnable(lText));
                break;
            }

            case 92:
                // The unread buffer and the GuiHolder are handed over together, so
                // ServerBufferEvent decodes the payload later.
                RenredorApplication.getHandler().post(new ServerBufferEvent(bb, guiHolder));
                break;
            default:

                if (RenredorApplication.DEBUG) Log.w("Net", "-> Message unhandled. type-ID: " + t);
        }
        if (RenredorApplication.DEBUG && bb.hasRemaining()) {
            Log.w("Net", "-> Buffer has remaining bytes: " + bb.remaining());
        }
    }


    /**
     * Round-trip estimate: the client's send time and the server's time come back. Latency is half
     * the time elapsed since sending; the clock delta adds that latency to the gap between the
     * local time and the server time. For example, sent at 1000, received at 1200 and server time
     * 1150 gives a latency of 100 and a delta of 150. Both values are only logged.
     */
    private static void handlePingReply(ByteBuffer bb) {
        final long lClientTime = bb.getLong();
        final long lServerTime = bb.getLong();
        final long lLatency = (System.currentTimeMillis() - lClientTime) / 2;
        final long lTimeSynch = (System.currentTimeMillis() - lServerTime + lLatency);
        if (RenredorApplication.DEBUG)
            Log.i("Net", "-> latency: " + lLatency + "ms clockDelta: " + lTimeSynch + "ms clientSentTime: " + lClientTime + "ms serverSentTime: " + lServerTime + "ms");
        // The post-increment compares the old value, so replies that find the counter at 0 to 5
        // each send another request, and the next one resets it without sending. That is seven
        // replies per chain.
        if (latencyCounter++ > 5) {
            latencyCounter = 0;
        } else {
            ClientMessages.sendGetServerTime();
        }
    }

    /**
     * Header: type byte, countdown, page count, current page, entry count. Each entry is a string
     * followed by eleven ints in constructor order. A negative count yields an empty list.
     */
    private static void handleHighscore(ByteBuffer bb, GuiHolder guiHolder) {
        // The list is filled in wire order and posted even when it is empty. The header takes 21
        // bytes, and each entry is a string plus 44 bytes of ints.
        List<ScoreInfo> scoreList = new ArrayList<ScoreInfo>();
        // readHighscore from buffer.
        byte highscoreType = bb.get();
        long countdownMillis = bb.getLong();
        int pageCount = bb.getInt();
        int currentPage = bb.getInt();
        int nrOfEntries = bb.getInt();
        // This header log is written only when bytes remain after the header, so a page with no
        // entries logs nothing.
        if (RenredorApplication.DEBUG && bb.hasRemaining())
            Log.i("Net", "-> highscoreType: " + highscoreType + " page: " + currentPage + "/" + pageCount);
        for (int i = 0; i < nrOfEntries; i++) {
            // Arguments are evaluated left to right, so the string and the eleven ints must appear
            // on the wire in the same order as ScoreInfo's parameters.
            ScoreInfo entry = new ScoreInfo(
                    StringCodec.readString(bb),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt(),
                    bb.getInt()
            );
            scoreList.add(entry);
        }
        // Page data is built on the calling thread; only the GUI update is posted to the handler.
        RenredorApplication.getHandler().post(new HighscoreEvent(
                guiHolder,
                highscoreType,
                currentPage,
                pageCount,
                countdownMillis,
                scoreList
        ));
    }


    /**
     * After the session fields, every remaining string is read and discarded. Then the first
     * server-time request starts the ping chain, and the channel status is sent before the client
     * asks to resume or join.
     */
    private static void handleLoginResponse(ByteBuffer bb) {
        UserSession.decode(bb);
        while (bb.hasRemaining()) {
            StringCodec.readString(bb);
        }

        ClientMessages.sendGetServerTime();
        ClientMessages.sendChannelStatusFromSettings();

        // A running game is resumed with request 45. If that fails, showErrorMessage case 90
        // matches this type and closes the connection.
        if (RenredorApplication.getGame() != null && RenredorApplication.getGame().isRunning()) {
            ClientMessages.sendClientMessageByte((byte) 45);
        } else if (BaseGame.debug) {
            ClientMessages.sendClientMessageByte((byte) 25);
        } else {
            // Outside debug mode, the join request depends on the GPS setting: 6 when it is on, 17
            // when it is off.
            if (Settings.getInstance().isGpsMode()) {
                ClientMessages.join((byte) 6);
            } else {
                ClientMessages.join((byte) 17);
            }
        }
    }


    /**
     * The copied achievement data is decoded later by BufferEvent on the handler.
     */
    private static void postAchievementList(ByteBuffer bb, GuiHolder guiHolder) {
        RenredorApplication.getHandler().post(new BufferEvent(guiHolder, bb));
    }


    /**
     * Builds a fresh PlayerCharacter from a fixed sequence: the player record, an inactive
     * character's type and id, the inventory, eleven slot ids, the skills, four quick-slot bytes
     * and optional quest states. It then installs the player in the running game.
     */
    private static void handlePlayerSnapshot(ByteBuffer bb) {
        PlayerCharacter lPlayer = new PlayerCharacter();
        byte encodableType = bb.get();
        // The id is peeked so the log can show it before readFrom consumes the whole record.
        long lId = bb.getLong(bb.position());
        if (RenredorApplication.DEBUG)
            Log.i("Net", "-> " + ProtocolNames.objectTypeName(encodableType) + " id:" + lId);
        lPlayer.readFrom(bb);
        // The inactive character's type and id are consumed to keep the buffer aligned; they are
        // used only for logging.
        byte lInactiveEncodableId = bb.get();
        long lInactiveCharId = bb.getLong();
        if (RenredorApplication.DEBUG)
            Log.i("Net", "-> " + ProtocolNames.objectTypeName(lInactiveEncodableId) + " id:" + lInactiveCharId);
        // The capacity is peeked without advancing, because readInventory reads the same int as
        // its limit field.
        lPlayer.setInventoryCapacity(bb.getInt(bb.position()));

        lPlayer.addAllItems(readInventory(bb));
        // The byte loop runs from 0 through 10 inclusive, reading eleven item ids in slot order.
        for (byte b = 0; b <= 10; ++b) {
            lPlayer.setSlotItem(b, bb.getLong());
        }
        // Skills are added to the new player's empty effects collection, so findEffect below can
        // resolve the quick-slot bytes against them.
        lPlayer.getEffects().addAll(readSkills(bb));
        lPlayer.quickSlots[0] = lPlayer.findEffect(bb.get());
        lPlayer.quickSlots[1] = lPlayer.findEffect(bb.get());
        lPlayer.quickSlots[2] = lPlayer.findEffect(bb.get());
        lPlayer.quickSlots[3] = lPlayer.findEffect(bb.get());

        HashMap<Quests.ID, Quests.State> lQuestStates = new HashMap<Quests.ID, Quests.State>();
        // Quest states are optional: they are read only if bytes remain after the quick slots, and
        // otherwise an empty map is restored.
        if (bb.hasRemaining()) {
            // Quest states sent by the server.
            int lQuestStateCount = bb.getInt();
            Quests.ID[] lQuestIds = Quests.ID.values();
            Quests.State[] lStates = Quests.State.values();
            for (int i = 0; i < lQuestStateCount; i++) {
                int lQuestIdIndex = bb.getInt();
                int lStateIndex = bb.getInt();
                // The indexes refer to the declaration order of the Quests enums, so the enum
                // order must match the server's. An index out of range skips only that pair, since
                // both of its ints have already been read.
                if (lQuestIdIndex < 0 || lQuestIdIndex >= lQuestIds.length
                        || lStateIndex < 0 || lStateIndex >= lStates.length) {
                    if (RenredorApplication.DEBUG)
                        Log.w("Net", "-> unknown quest state: " + lQuestIdIndex + "/" + lStateIndex);
                    continue;
                }
                // For a duplicate quest id, the later state replaces the earlier one in the map.
                lQuestStates.put(lQuestIds[lQuestIdIndex], lStates[lStateIndex]);
            }
        }
        final BaseGame lFlowGame = RenredorApplication.getGame();
        // Without a game, the decoded player and quest states are discarded and only a debug error
        // is logged.
        if (lFlowGame != null) {
            lFlowGame.setPlayer(lPlayer);
            QuestManager.restoreQuests(lFlowGame, lQuestStates);
        } else {
            if (RenredorApplication.DEBUG) Log.e("Net", "->Game is null.");
        }
    }

    /**
     * The wire order is id, visible, enabled, count, timestamp; ShortEvent takes them as id,
     * count, enabled, visible, timestamp.
     */
    private static void postAchievementUpdate(ByteBuffer bb, GuiHolder guiHolder) {
        short id = bb.getShort();
        boolean visible = StringCodec.readBoolean(bb);
        boolean enabled = StringCodec.readBoolean(bb);
        int count = bb.getInt();
        long timestamp = bb.getLong();

        RenredorApplication.getHandler().post(new ShortEvent(guiHolder, id, count, enabled, visible, timestamp));
    }

    /**
     * Sets the scenario tile and starts the game if it is not running.
     */
    private static void loadScenario(ByteBuffer pBB) {
        final byte lScenarioId = pBB.get();
        final int lTileX = pBB.getInt();
        final int lTileY = pBB.getInt();
        if (RenredorApplication.DEBUG)
            Log.i("Net", "ServerMessageHandler.loadScenario() id: " + lScenarioId);
        final BaseGame lFlowGame = RenredorApplication.getGame();
        if (lFlowGame != null) {
            // Scenario 0 is replaced by tile type 8; any other id is used as the tile type
            // directly.
            if (lScenarioId == 0) {
                lFlowGame.addEvent(new SetTileEvent((byte) 8, lTileX, lTileY));
            } else {
                // Update game tile.
                lFlowGame.addEvent(new SetTileEvent(lScenarioId, lTileX, lTileY));
            }
            // The tile event is queued before start, so a game that is not yet running begins with
            // the new tile already pending.
            if (!lFlowGame.isRunning()) {
                lFlowGame.start();
            }
        } else {
            if (RenredorApplication.DEBUG) Log.e("Net", "-> Game is null.");
        }
    }

    private static void postChannelList(final ByteBuffer bb,
                                        final GuiHolder guiHolder) {
        // The channel list is decoded later by EntityEvent from the unread buffer.
        RenredorApplication.getHandler().post(new EntityEvent(guiHolder, bb));
    }


    /**
     * Reads an int count, then one record per skill: a type byte followed by the data that the
     * skill's load consumes. A count of zero or less gives an empty list.
     */
    private static Collection readSkills(ByteBuffer bb) {
        List<Skill> skills = new ArrayList<Skill>();
        int skillCount = bb.getInt();
        if (RenredorApplication.DEBUG) Log.v("Net", "-> nrOfSkills:" + skillCount);
        for (int i = 0; i < skillCount; i++) {
            byte skillType = bb.get();
            Skill effect = SkillFactory.create(skillType);
            if (effect != null) {
                effect.load(bb);
                skills.add(effect);
            } else {
                // Consume the unknown skill's data so the buffer stays aligned.
                SkillFactory.create((byte) 0).load(bb);
                Map<String, String> map = new HashMap<String, String>();
                map.put("unknown skillType", "" + skillType);
                FlurryAgent.logEvent("flurryError", map);
            }
        }
        return skills;
    }


    private static void readChatMessage(final ByteBuffer bb,
                                        final GuiHolder guiHolder) {
        // Field order: message id, time, type byte, then three strings.
        final long lMessageId = bb.getLong();

        final long timestamp = bb.getLong();
        final byte type = bb.get();

        final String from = StringCodec.readString(bb);
        final String channel = StringCodec.readString(bb);
        final String message = StringCodec.readString(bb);

        // The message is built on the calling thread; only adding it to the GUI goes through the
        // handler.
        final ChatMessage chatMessage = new ChatMessage(lMessageId, timestamp, type, from, channel, message);

        RenredorApplication.getHandler().post(new ChatEvent(guiHolder, chatMessage));
    }

    private static void handleServerText(final ByteBuffer bb) {
        final String lMessage = StringCodec.readString(bb);
        // The tile id is optional and is read only when bytes remain after the string, which
        // chooses which toast overload is used.
        if (!bb.hasRemaining()) {
            RenredorApplication.showToast(lMessage);
        } else {
            short lTileId = bb.getShort();
            RenredorApplication.showToast(lMessage, lTileId);
        }
    }

    private static void postRemoveChatMessage(final ByteBuffer bb, final GuiHolder guiHolder) {
        final long lId = bb.getLong();
        // Only the message id is read here; IdEvent applies the removal on the handler.
        RenredorApplication.getHandler().post(new IdEvent(guiHolder, lId));
    }

    /**
     * Reads a limit int and then an item count. The limit is only logged here; callers that need
     * it peek it before calling.
     */
    private static Collection<Item> readInventory(ByteBuffer bb) {
        int limit = bb.getInt();
        if (RenredorApplication.DEBUG) Log.v("Net", "-> inventoryLimit:" + limit);
        int nrOfItems = bb.getInt();
        if (RenredorApplication.DEBUG) Log.v("Net", "-> nrOfItems: " + nrOfItems);
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < nrOfItems; i++) {
            Object obj = decodeEncodable(bb);
            // An entry that is not an item is skipped, so the returned list can be shorter than
            // the count read.
            if (obj instanceof Item) {
                items.add((Item) obj);
            } else {
                if (RenredorApplication.DEBUG) Log.e("Net", " None-Item inventory content unhandled.");
            }
        }
        return items;
    }

    private static void postBuddyUpdate(final ByteBuffer bb,
                                         final GuiHolder guiHolder) {
        // The unread buffer goes to MessageEvent, which decodes the buddy update later.
        RenredorApplication.getHandler().post(new MessageEvent(bb, guiHolder));
    }

    private static void handleUnknownRequest(ByteBuffer bb) {
        if (RenredorApplication.DEBUG) Log.w("Net", "-> Unknown request type!");
    }

    private static void postRemoveBuddy(final ByteBuffer bb,
                                         final GuiHolder guiHolder) {

        // The remove-buddy payload is left in bb for RequestEvent to read.
        RenredorApplication.getHandler().post(new RequestEvent(bb, guiHolder));
    }

    private static void handleClientError(ByteBuffer bb) {
        // The layout is the failed client message type, the error code, then a text. The text is
        // only logged, and the UI reaction comes from the code alone.
        final byte lClientMessageType = bb.get();
        final byte lErrorCode = bb.get();
        final String lErrorMessage = StringCodec.readString(bb);
        showErrorMessage(lErrorCode, lClientMessageType);
        if (RenredorApplication.DEBUG) Log.i(
                "Net", "->" + "clientMsgType:" + lClientMessageType + " code:" + lErrorCode + " msg:" + lErrorMessage);
    }

    private static void postBuddyList(ByteBuffer bb,
                                        final GuiHolder guiHolder) {
        // The buddy list is decoded later by PlayerEvent from the unread buffer.
        RenredorApplication.getHandler().post(new PlayerEvent(bb, guiHolder));
    }

    private static void handleSettingsChange(ByteBuffer bb) {
        byte statusType = bb.get();
        // Types 1 to 3 each store the following byte as a status. For any other type, that byte is
        // left unread.
        switch (statusType) {
            case 1:
                Settings.getInstance().setStatusFacebook(bb.get());
                break;
            case 2:
                Settings.getInstance().setStatusTwitter(bb.get());
                break;
            case 3:
                Settings.getInstance().setStatusGooglePlay(bb.get());
                break;
        }
    }

    /**
     * Returns a new buffer holding the bytes from bb's position onward, ready to read from index
     * 0. put advances bb, so afterwards bb has nothing remaining.
     */
    private static ByteBuffer copyRemaining(ByteBuffer bb) {
        // The size comes from capacity rather than limit, so when limit equals capacity it matches
        // exactly the bytes put copies.
        ByteBuffer copy = ByteBuffer.allocate(bb.capacity() - bb.position());
        copy.put(bb);
        ((Buffer) copy).flip();
        return copy;
    }


    /**
     * Reads a type byte and builds the matching entity. Known entity types read their own records
     * through readFrom or a constructor. An unknown type drains the rest of the buffer and returns
     * null.
     */
    private final static GameEntity decodeEncodable(ByteBuffer bb) {
        GameEntity ret = null;
        byte encodableType = bb.get();
        if (RenredorApplication.DEBUG) Log.d("Net", "ServerMessageHandler.decodeIEncodable() " + ProtocolNames.objectTypeName(encodableType));

        switch (encodableType) {
            case 10:
                ret = new Flower();
                ret.readFrom(bb);
                return ret;
            case 11:
                // Trees are created with variant 0, and their real data then comes from readFrom.
                ret = ObjectFactory.createTree((byte) 0);
                ret.readFrom(bb);
                return ret;
            case 12:
                // A timed object is four ints: tile x, tile y, a type int, and a lifetime in
                // seconds. It is built from the tile and the lifetime.
                int lTileX = bb.getInt();
                int lTileY = bb.getInt();
                int lType = bb.getInt();
                int lTimeToLivesInSec = bb.getInt();
                return new TimedGameObject(lTileX, lTileY, lTimeToLivesInSec);
            case 13:
                break;
            case 14:
                ret = new NpcCharacter();
                ret.readFrom(bb);
                return ret;
            case 17:
                // The placeholder constructor arguments are overwritten by readFrom.
                ret = new Altar(0.0, 0.0, true, Altar.ALTARCOLOR.BLUE, Quests.ItemID.NONE);
                ret.readFrom(bb);
                if (RenredorApplication.DEBUG)
                    Log.d("Net", "-> Altar @ :" + ret.getTileX() + "/" + ret.getTileY());
                return ret;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                // The category is peeked at offset 18 from the current position without advancing,
                // so the chosen item constructor still reads the full record from its start.
                byte lItemCategory = bb.get(bb.position() + 18);
                if (RenredorApplication.DEBUG) Log.v("Net", "-> item category: " + lItemCategory + "");
                // Categories 1 to 5 all build a Weapon; each other listed category maps to one
                // item class.
                switch (lItemCategory) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        return new Weapon(bb);
                    case 30:
                        return new Ring(bb);
                    case 31:
                        return new Charm(bb);
                    case 40:
                        return new Helmet(bb);
                    case 41:
                        return new TorsoArmor(bb);
                    case 42:
                        return new Boots(bb);
                    case 70:
                        return new Sapphire(bb);
                    case 80:
                        return new HealthPotion(bb);
                    case 81:
                        return new ManaPotion(bb);
                    case 82:
                        return new AntidotePotion(bb);
                    case 90:
                        return new DefaultItem(bb);
                    default:
                        break;
                }
                break;
            default:
                if (RenredorApplication.DEBUG) Log.e("Net", "-> encodableType unhandled. type: " + ProtocolNames.objectTypeName(encodableType) + " emptying buffer...");
                // Draining leaves nothing remaining, which ends the loops in decodeMessage that
                // run while bytes remain.
                while (bb.hasRemaining()) {
                    bb.get();
                }
                return null;
        }
        // Type 13 and items of an unhandled category are decoded as a monster.
        if (RenredorApplication.DEBUG) Log.v("Net", "-> id:" + bb.getLong(bb.position()));
        // The placeholder arguments are replaced by readFrom, which consumes the record from the
        // current position.
        ret = new MonsterCharacter(0.0, 0.0, (byte) 0, (byte) 1);
        ret.readFrom(bb);
        return ret;
    }

}
