/*
 * Keeps one shared list of quest objects, fills it from one of two fixed catalogs depending on
 * whether GPS mode is on, and reapplies saved quest states on top. The list also serves as the
 * lock for every compound access, so the game loop's per-frame update never overlaps a rebuild.
 * Each quest can list steps that name another quest and a required state, and an NPC offers a
 * quest only when all its steps match and the quest is not finished. NPC alert markers are
 * recomputed from that same check, so they follow quest progress once the caller runs the status
 * update again.
 */
package es.renredor.game.quests;

import android.util.Log;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.net.ClientMessages;

import java.util.ArrayList;
import java.util.Map;

/**
 * All state is static, so there is one catalog per process and a rebuild replaces it for every
 * caller.
 */
public class QuestManager {
	/**
	 * Holds Quest objects in insertion order, and that order decides which quest an NPC offers
	 * first. The list object itself is the monitor that every method here synchronizes on.
	 */
	private static final ArrayList quests = new ArrayList();
	/**
	 * Next priority number to hand out. It is reset to zero on each restore, so a freshly built
	 * catalog numbers its quests 0, 1, 2 and so on in the order they were added.
	 */
	private static int nextOrder = 0; 
	
	/**
	 * Linear scan comparing enum ids by identity. It returns the first match, or null when the id
	 * belongs to the other catalog, for example a GPS id while the normal catalog is loaded.
	 */
	public static Quest findQuest(Quests.ID questId) {
		synchronized (quests) {
			for(int i=0; i<quests.size(); i++) if (((Quest)quests.get(i)).getQuestId() == questId) return ((Quest)quests.get(i));
			return null;
		}
	}
	
	/**
	 * The NONE sentinel is rejected before the lock is taken. Otherwise the first quest in list
	 * order whose NPC matches and which canStart accepts wins, so for an NPC with several open
	 * quests the one added earliest is offered.
	 */
	public static Quest findQuestForNpc(NPC_ID npc) {
		if (npc == NPC_ID.NONE) return null;
		synchronized (quests) {
			for(int i=0; i<quests.size(); i++) {
				Quest q = ((Quest)quests.get(i));
				if (q.getNpcId() == npc) {
					// canStart calls findQuest, which locks the same list again; Java monitors are
					// reentrant, so this nested lock does not block.
					if (canStart(q)) return q;
				}
			}
			return null;
		}
	}
	
	/**
	 * Only sends an UNKNOWN update for every value of Quests.ID, including ids absent from the
	 * current catalog. The local Quest objects are not modified here.
	 */
	public static void resetAll() {
		if (RenredorApplication.DEBUG) Log.d("QuestManager", "QuestManager.resetAll()");
		synchronized (quests) {
			for(int i=0; i<Quests.ID.values().length; i++) ClientMessages.sendQuestUpdate(Quests.ID.values()[i], Quests.State.UNKNOWN);
		}
	}
	
	/**
	 * For each NPC_ID that has a character in the world, the alert flag is set exactly when
	 * findQuestForNpc finds a startable quest for that character's own quest NPC id. A character
	 * whose id is NONE is therefore never alerted.
	 */
	public static void updateNpcStatuses(BaseGame world) {
		if (RenredorApplication.DEBUG) Log.d("QuestManager", "QuestManager.statusUpdated()");
		// The lock is not held across this loop; each lookup takes it separately, so a rebuild can
		// run between two NPCs.
		for(int i=0; i<NPC_ID.values().length; i++) {
			NpcCharacter npc = world.findNpc(NPC_ID.values()[i]);
			if (npc!=null) npc.setAlerted(findQuestForNpc(npc.getQuestNpcId()) != null);
		}
	}
	
	/**
	 * Advances every quest by the elapsed loop time. The lock is held for the whole pass, so a
	 * concurrent restore cannot clear the list partway through it.
	 */
	public static void updateQuests(BaseGame world, long timeBetweenLoops) {
		synchronized (quests) {
			for(int i=0; i<quests.size(); i++) {
				Quest q = (Quest) quests.get(i);
				q.update(world, timeBetweenLoops);
			}
		}
	}
	
	/**
	 * The map is read as Quests.ID keys to Quests.State values. Entries whose id is not in the
	 * rebuilt catalog are ignored, and quests without an entry keep the state they were
	 * constructed with.
	 */
	public static void restoreQuests(BaseGame world, Map questStatuses) {
		nextOrder = 0;
		// The list is rebuilt under its lock, so the game loop never sees it cleared or half built.
		synchronized (quests) {
			quests.clear();
			// The catalog is chosen from the current setting at restore time, so switching modes
			// takes effect only on the next call here.
			if (Settings.getInstance().isGpsMode()) {
				initGpsQuests();
			} else {
				initQuests();
			}
			for(int i=0; i<quests.size(); i++) {
				Quest q = (Quest) quests.get(i);
				// States are applied only after the whole catalog has been added, and in catalog
				// order.
				if (questStatuses.containsKey(q.getQuestId())) q.setState(world, (Quests.State) questStatuses.get(q.getQuestId()), true);
			}
		}
	}
	
	/**
	 * Duplicates, judged by contains and thus by equals, are skipped without using up a priority
	 * number. For example, adding A, then A again, then B gives A priority 0 and B priority 1.
	 */
	public static final void addQuest(Quest q) {
		if (RenredorApplication.DEBUG) Log.d("QuestManager", "QuestManager.addQuest() '" + q.getTitle() + "' ");
		synchronized (quests) {
			if (!quests.contains(q)) {
				quests.add(q);
				q.setPriority(nextOrder++);
			}
		}
	}
	
	/**
	 * Returns the shared list itself, not a copy. Code that iterates it while the game loop may
	 * run should hold its lock, as the methods here do.
	 */
	public static final ArrayList getQuests() {
		return quests;
	}

	// A quest is available once every required quest state matches and it is not finished yet
	private static boolean canStart(Quest q) {
		// Each step names another quest and a state, and a single mismatch rejects the quest. For
		// example, FIND_THE_APPLE needs DIALOG_BLACK_MAGE_WELCOME to be FINISHED; until then the
		// beggar offers nothing from it, and the check falls through to the next beggar quest, if
		// there is one.
		if (q.getSteps().size() > 0) {
			for(int j=0; j<q.getSteps().size(); j++) {
				QuestStatus s = (QuestStatus) q.getSteps().get(j);
				// Steps are resolved against the currently loaded catalog through findQuest.
				Quest q2 = findQuest(s.id);
				if (!s.matches(q2.getState())) return false;
			}
		}
        // With no steps, or all steps matching, only a finished quest is held back, so a finished
        // quest is never offered again.
        return !q.isFinished();
	}

    /**
     * No GPS quest has steps, so each is offered while unfinished. Several belong to GPS_MONK, and
     * the monk offers them in this order: antidote first, then the strength and power elixirs, as
     * each one finishes.
     */
    private static void initGpsQuests() {
        addQuest(new AlwaysActiveQuest((short) 145, Quests.ID.GPS_DIALOG_FREYA_WELCOME, NPC_ID.GPS_FREYA));
        addQuest(new AlwaysActiveQuest((short) 156, Quests.ID.GPS_DIALOG_LUZELIN_WELCOME, NPC_ID.GPS_WITCH));
        addQuest(new CharacterGroupQuest((short) 10, Quests.ID.GPS_KILL_WATER_GOLEM, NPC_ID.GPS_MAGE_BLACK, (byte) 0));
        addQuest(new CharacterGroupQuest((short) 9, Quests.ID.GPS_KILL_FIRE_GOLEM, NPC_ID.GPS_MAGE_BLACK, (byte) 0));
        addQuest(new CharacterGroupQuest((short) 8, Quests.ID.GPS_KILL_STONE_GOLEM, NPC_ID.GPS_MAGE_BLACK, (byte) 0));
        addQuest(new AllItemsQuest((short) 113, Quests.ID.GPS_FIND_ANTIDOTE, NPC_ID.GPS_MONK, Quests.ItemID.GPS_POTION_ANTIDOTE));
        addQuest(new AllItemsQuest((short) 113, Quests.ID.GPS_FIND_ELIXIR_OF_STRENGTH, NPC_ID.GPS_MONK, Quests.ItemID.GPS_POTION_STRENGTH));
        addQuest(new AllItemsQuest((short) 113, Quests.ID.GPS_FIND_ELIXIR_OF_POWER, NPC_ID.GPS_MONK, Quests.ItemID.GPS_POTION_POWER));
        addQuest(new CharacterGroupQuest((short) 13, Quests.ID.GPS_KILL_MONK_SKELETONS, NPC_ID.GPS_MONK, (byte) 0));
        addQuest(new AllItemsQuest((short) 105, Quests.ID.GPS_FIND_APPLE, NPC_ID.GPS_HORST, Quests.ItemID.GPS_APPLE));
        addQuest(new CharacterGroupQuest((short) 8, Quests.ID.GPS_KILL_COLOSSUS, NPC_ID.GPS_MAGE_WHITE, (byte) 0));
        addQuest(new AllItemsQuest((short) 113, Quests.ID.GPS_FIND_STOLEN_POTION, NPC_ID.GPS_MONK, Quests.ItemID.GPS_POTION_STOLEN));
        addQuest(new CharacterGroupQuest((short) 14, Quests.ID.GPS_KILL_SAURIAN_THIEF, NPC_ID.GPS_MONK, (byte) 0));
        addQuest(new CharacterGroupQuest((short) 11, Quests.ID.GPS_KILL_ZOMBIES, NPC_ID.GPS_MONK, (byte) 0));
        addQuest(new CharacterGroupQuest((short) 7, Quests.ID.GPS_KILL_DIALOG_SMITH, NPC_ID.GPS_SMITH, (byte) 0));
        addQuest(new AllItemsQuest((short) 113, Quests.ID.GPS_FIND_MEDICIN, NPC_ID.GPS_MONK, Quests.ItemID.GPS_POTION_MEDICIN));
        addQuest(new CharacterGroupQuest((short) 8, Quests.ID.GPS_KILL_ENGRAVED_IN_STONE, NPC_ID.GPS_MONK, (byte) 0));
    }

    /**
     * Declaration order sets priority and the order of NPC offers. Prerequisites may be declared
     * after the quests that need them, because steps are only looked up inside canStart.
     */
    private static final void initQuests() {
        if (RenredorApplication.DEBUG) Log.d("QuestManager", ".initQuests()");
        addQuest(new AlwaysActiveQuest((short) 5, Quests.ID.TUTORIAL_DIALOG_WELCOME, NPC_ID.MAGE_TUTORIAL));
        // The timer is switched on before registration, so the quest is configured before the game
        // loop can reach it.
        Quest diaryQuest = new DiaryViewQuest((short) 5, Quests.ID.TUTORIAL_OPEN_SCREEN_DIARY, NPC_ID.MAGE_TUTORIAL);
        diaryQuest.setTimerEnabled(true);
        addQuest(diaryQuest);
        addQuest(new MapViewQuest((short) 5, Quests.ID.TUTORIAL_OPEN_SCREEN_MAP, NPC_ID.MAGE_TUTORIAL));
        addQuest(new NpcSpawnQuest((short) 13, Quests.ID.TUTORIAL_KILL_SKELETON, NPC_ID.MAGE_TUTORIAL, (byte) 1));
        addQuest(new TutorialSwordQuest((short) 56, Quests.ID.TUTORIAL_EQUIP_WEAPON, NPC_ID.MAGE_TUTORIAL, Quests.ItemID.TUTORIAL_SWORD));
        addQuest(new SpawnAndNotifyQuest((short) 11, Quests.ID.TUTORIAL_KILL_RED_ZOMBIE, NPC_ID.MAGE_TUTORIAL, (byte) 1));
        addQuest(new TutorialArmorQuest((short) 45, Quests.ID.TUTORIAL_EQUIP_ARMOR, NPC_ID.MAGE_TUTORIAL, Quests.ItemID.TUTORIAL_ARMOR));
        addQuest(new SpawnAtPointQuest((short) 12, Quests.ID.TUTORIAL_KILL_GREEN_ZOMBIE, NPC_ID.MAGE_TUTORIAL, (byte) 1));
        addQuest(new QuestionQuest((short) 220, Quests.ID.QUESTION_TUTORIAL, NPC_ID.MAGE_TUTORIAL, RenredorApplication.getContext().getString(R.string.quest_tutorial_question_answer)));
        addQuest(new ClaimRewardQuest((short) 77, Quests.ID.TUTORIAL_LEARN_AIR_PROJECTILE, NPC_ID.MAGE_TUTORIAL));
        addQuest(new ClaimFirstRewardQuest((short) 71, Quests.ID.TUTORIAL_LEARN_AIR_AURA, NPC_ID.MAGE_TUTORIAL));
        addQuest(new SpawnSixNpcsQuest((short) 13, Quests.ID.TUTORIAL_KILL_SKELETON_GROUP, NPC_ID.MAGE_TUTORIAL, (byte) 1));
        addQuest(new AlwaysActiveQuest((short) 5, Quests.ID.TUTORIAL_DIALOG_TUTORIAL_NO_EXIT, NPC_ID.MAGE_TUTORIAL_EXIT));
        addQuest(new WarpTriggerQuest((short) 5, Quests.ID.TUTORIAL_DIALOG_TUTORIAL_END, NPC_ID.MAGE_TUTORIAL));
        // This quest depends on DIALOG_BLACK_MAGE_WELCOME, which is registered further down; this
        // works because addStep only stores the id.
        AllItemsQuest appleQuest = new RewardItemsQuest((short) 105, Quests.ID.FIND_THE_APPLE, NPC_ID.BEGGAR, Quests.ItemID.APPLE);
        appleQuest.addStep(new QuestStatus(Quests.ID.DIALOG_BLACK_MAGE_WELCOME, Quests.State.FINISHED));
        addQuest(appleQuest);
        addQuest(new AltRewardItemsQuest((short) 118, Quests.ID.FIND_CODLIVER_OIL, NPC_ID.TITO, Quests.ItemID.CODLIVER_OIL));
        addQuest(new AlwaysActiveQuest((short) 117, Quests.ID.DIALOG_FISHER_WELCOME, NPC_ID.FISHERMAN));
        AlwaysActiveQuest giveOilQuest = new CodLiverOilQuest((short) 112, Quests.ID.DIALOG_GIVE_CODLIVER_OIL, NPC_ID.FISHERMAN);
        giveOilQuest.addStep(new QuestStatus(Quests.ID.FIND_CODLIVER_OIL, Quests.State.ACTIVE));
        addQuest(giveOilQuest);
        // addStep returns a Quest, which lets a step be attached inline as the quest is
        // registered.
        addQuest(new AllItemsQuest((short) 113, Quests.ID.FIND_LOVE_POTION, NPC_ID.RAHJAN, Quests.ItemID.LOVE_POTION).addStep(new QuestStatus(Quests.ID.FIND_THE_CODEX, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 108, Quests.ID.DIALOG_SAPPHIRE_HINT, NPC_ID.RAHJAN).addStep(new QuestStatus(Quests.ID.FIND_THE_GEMS, Quests.State.ACTIVE)));
        addQuest(new AlwaysActiveQuest((short) 156, Quests.ID.DIALOG_WITCH_WELCOME, NPC_ID.WITCH));
        Quest giveLovePotionQuest = new LovePotionQuest((short) 113, Quests.ID.DIALOG_GIVE_LOVE_POTION, NPC_ID.WITCH);
        giveLovePotionQuest.addStep(new QuestStatus(Quests.ID.FIND_LOVE_POTION, Quests.State.ACTIVE));
        addQuest(giveLovePotionQuest);
        addQuest(new AllItemsQuest((short) 109, Quests.ID.FIND_THE_HAMMER, NPC_ID.SMITH, Quests.ItemID.HAMMER));
        addQuest(new AlwaysActiveQuest((short) 145, Quests.ID.DIALOG_TRADER_WELCOME, NPC_ID.FREYA));
        addQuest(new AlwaysActiveQuest((short) 5, Quests.ID.DIALOG_SKILLS_MAGE, NPC_ID.MAGE_SKILLS));
        addQuest(new AlwaysActiveQuest((short) 157, Quests.ID.DIALOG_PIRATE_TRADER_WELCOME, NPC_ID.PIRATE_TRADER));
        addQuest(new AlwaysActiveQuest((short) 157, Quests.ID.DIALOG_PIRATE_STAND_GROUND, NPC_ID.PIRATE_WELCOME));
        addQuest(new SendMessageQuest((short) 4, Quests.ID.QUESTION_NAME_OF_GODDESS, NPC_ID.MONK_RIDDLE, "opheodry"));
        addQuest(new AlwaysActiveQuest((short) 4, Quests.ID.DIALOG_MONK_POTIONS, NPC_ID.MONK_POTIONS));
        addQuest(new AlwaysActiveQuest((short) 4, Quests.ID.DIALOG_MONK_ANCIENT_RITUAL, NPC_ID.MONK_RITUAL));
        addQuest(new AlwaysActiveQuest((short) 219, Quests.ID.DIALOG_MONK_WELCOME, NPC_ID.MONK_ADMONISHER));
        addQuest(new AlwaysActiveQuest((short) 4, Quests.ID.DIALOG_MONK_ANCIENT_BOOK, NPC_ID.MONK_ADMONISHER));
        addQuest(new AllItemsQuest((short) 106, Quests.ID.FIND_THE_DIARY, NPC_ID.ANNA, Quests.ItemID.DIARY).addStep(new QuestStatus(Quests.ID.QUESTION_NAME_THE_GRAVE, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 131, Quests.ID.DIALOG_CITRIN_HINT, NPC_ID.ANNA).addStep(new QuestStatus(Quests.ID.FIND_THE_GEMS, Quests.State.ACTIVE)));
        addQuest(new ProximityRewardQuest((short) 148, Quests.ID.HERD_THE_CHICKEN, NPC_ID.FARMER_CHICKEN, NPC_ID.LOST_CHICKEN, TileMap.tileToPosition(22, 62)));
        addQuest(new RadiusQuest((short) 218, Quests.ID.VISIT_THE_CEMETARY, NPC_ID.MAGE_ANGARION, TileMap.tileToPosition(31, 45), 500.0, (byte) 4, true));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_TALK_TO_BLACK_MAGES, NPC_ID.MAGE_ANGARION).addStep(new QuestStatus(Quests.ID.VISIT_THE_CEMETARY, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_BLACK_MAGE_WELCOME, NPC_ID.BLACK_MAGE_TEMPLE));
        addQuest(new QuestionQuest((short) 213, Quests.ID.QUESTION_NAME_THE_GRAVE, NPC_ID.BLACK_MAGE_TEMPLE, "Celissa").addStep(new QuestStatus(Quests.ID.DIALOG_TALK_TO_BLACK_MAGES, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 3, Quests.ID.DIALOG_TALK_TO_HORST_ABOUT_GRAVE, NPC_ID.HORST).addStep(new QuestStatus(Quests.ID.QUESTION_NAME_THE_GRAVE, Quests.State.FINISHED)));
        addQuest(new AllItemsQuest((short) 107, Quests.ID.FIND_THE_CODEX, NPC_ID.MAGE_ANGARION, Quests.ItemID.CODEX).addStep(new QuestStatus(Quests.ID.DIALOG_TALK_TO_HORST_ABOUT_GRAVE, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 107, Quests.ID.DIALOG_HORST_TELLS_CODEX_LOCATION, NPC_ID.HORST).addStep(new QuestStatus(Quests.ID.FIND_THE_CODEX, Quests.State.ACTIVE)));
        addQuest(new AlwaysActiveQuest((short) 107, Quests.ID.DIALOG_STUDIYING_THE_CODEX, NPC_ID.MAGE_ANGARION).addStep(new QuestStatus(Quests.ID.FIND_THE_CODEX, Quests.State.FINISHED)));
        // DIALOG_RECEIVE_THE_MESSAGE is passed to this quest as well, and the pirate's matching
        // dialog just below is offered only while this delivery is ACTIVE.
        addQuest(new ItemQuest((short) 158, Quests.ID.DELIVER_THE_MESSAGE, NPC_ID.MAGE_MESSAGE, Quests.ItemID.SCROLL_WHITE, Quests.ID.DIALOG_RECEIVE_THE_MESSAGE).addStep(new QuestStatus(Quests.ID.DIALOG_STUDIYING_THE_CODEX, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 158, Quests.ID.DIALOG_RECEIVE_THE_MESSAGE, NPC_ID.PIRATE_MESSAGE).addStep(new QuestStatus(Quests.ID.DELIVER_THE_MESSAGE, Quests.State.ACTIVE)));
        addQuest(new AlwaysActiveQuest((short) 107, Quests.ID.DIALOG_AN_ANCIENT_RITUAL, NPC_ID.MAGE_ANGARION).addStep(new QuestStatus(Quests.ID.DELIVER_THE_MESSAGE, Quests.State.FINISHED)));
        addQuest(new AllItemsQuest((short) 217, Quests.ID.FIND_THE_GEMS, NPC_ID.MAGE_ANGARION, Quests.ItemID.SUN_OF_YELDOR, Quests.ItemID.STAR_SPLINTER, Quests.ItemID.DRAGON_TEAR, Quests.ItemID.EYE_OF_FIRE).addStep(new QuestStatus(Quests.ID.DIALOG_AN_ANCIENT_RITUAL, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 157, Quests.ID.DIALOG_DIAMOND_HINT, NPC_ID.PIRATE_CITY).addStep(new QuestStatus(Quests.ID.FIND_THE_GEMS, Quests.State.ACTIVE)));
        addQuest(new AlwaysActiveQuest((short) 157, Quests.ID.DIALOG_PIRATE_TALK_DIAMOND, NPC_ID.PIRATE_DIAMOND).addStep(new QuestStatus(Quests.ID.FIND_THE_GEMS, Quests.State.ACTIVE)));
        ProximityQuest rescueQuest = new PirateRescueQuest((short) 157, Quests.ID.DIALOG_PIRATE_RESCUE, NPC_ID.PIRATE_DIAMOND, NPC_ID.PIRATE_RESCUE, TileMap.tileToPosition(26, 77));
        rescueQuest.addStep(new QuestStatus(Quests.ID.DIALOG_PIRATE_TALK_DIAMOND, Quests.State.FINISHED));
        addQuest(rescueQuest);
        Quest giveDiamondQuest = new StarSplinterQuest((short) 130, Quests.ID.DIALOG_PIRATE_GIVE_DIAMOND, NPC_ID.PIRATE_DIAMOND);
        giveDiamondQuest.addStep(new QuestStatus(Quests.ID.DIALOG_PIRATE_RESCUE, Quests.State.FINISHED));
        addQuest(giveDiamondQuest);
        addQuest(new AlwaysActiveQuest((short) 144, Quests.ID.DIALOG_KNIGHT_TEACHER_WELCOME, NPC_ID.KNIGHT_TEACHER));
        addQuest(new AlwaysActiveQuest((short) 144, Quests.ID.DIALOG_KNIGHT_LEOMAR_WELCOME, NPC_ID.KNIGHT_LEOMAR));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_BLACK_MAGE_FOLLOW, NPC_ID.BLACK_MAGE_CITY).addStep(new QuestStatus(Quests.ID.FIND_THE_GEMS, Quests.State.ACTIVE)));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_BLACK_MAGE_ANCIENT_POWERS, NPC_ID.BLACK_MAGE_CITY).addStep(new QuestStatus(Quests.ID.DIALOG_BLACK_MAGE_FOLLOW, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_BLACK_MAGE_MORE_INFORMATION, NPC_ID.BLACK_MAGE_CITY).addStep(new QuestStatus(Quests.ID.DIALOG_BLACK_MAGE_ANCIENT_POWERS, Quests.State.FINISHED)));
        Quest giveRubyQuest = new EyeOfFireQuest((short) 129, Quests.ID.DIALOG_BLACK_MAGE_GIVE_RUBY, NPC_ID.BLACK_MAGE_TEMPLE);
        giveRubyQuest.addStep(new QuestStatus(Quests.ID.DIALOG_BLACK_MAGE_MORE_INFORMATION, Quests.State.FINISHED));
        addQuest(giveRubyQuest);
        addQuest(new AlwaysActiveQuest((short) 90, Quests.ID.DIALOG_PREPARATIONS_DONE, NPC_ID.MAGE_ANGARION).addStep(new QuestStatus(Quests.ID.FIND_THE_GEMS, Quests.State.FINISHED)));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_RITUAL_THE_WARNING, NPC_ID.BLACK_MAGE_AZTHAROTH).addStep(new QuestStatus(Quests.ID.DIALOG_PREPARATIONS_DONE, Quests.State.FINISHED)));
        addQuest(new CharacterGroupQuest((short) 13, Quests.ID.KILL_CLEAN_RITUAL_SITE, NPC_ID.MAGE_RITUAL, (byte) 10).addStep(new QuestStatus(Quests.ID.DIALOG_PREPARATIONS_DONE, Quests.State.FINISHED)));
        // Both chained steps must match, so the portal dialog is offered only after the
        // preparations are finished and while KILL_THE_GODS is still UNKNOWN.
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_ENTER_THE_PORTAL, NPC_ID.BLACK_MAGE_TEMPLE).addStep(new QuestStatus(Quests.ID.DIALOG_PREPARATIONS_DONE, Quests.State.FINISHED)).addStep(new QuestStatus(Quests.ID.KILL_THE_GODS, Quests.State.UNKNOWN)));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_BLACK_MAGE_RITUAL_START, NPC_ID.BLACK_MAGE_RITUAL));
        addQuest(new AlwaysActiveQuest((short) 6, Quests.ID.DIALOG_BLACK_MAGE_RITUAL_FAIL, NPC_ID.BLACK_MAGE_RITUAL).addStep(new QuestStatus(Quests.ID.KILL_THE_GODS, Quests.State.ACTIVE)));
        CharacterGroupQuest killGodsQuest = new CreditsQuest((short) 205, Quests.ID.KILL_THE_GODS, NPC_ID.MAGE_ANGARION, (byte) 10);
        // This step names the quest's own id, so canStart looks the quest itself up in the list to
        // decide whether it can start.
        killGodsQuest.addStep(new QuestStatus(Quests.ID.KILL_THE_GODS, Quests.State.ACTIVE, false));
        addQuest(killGodsQuest);
        addQuest(new AlwaysActiveQuest((short) 14, Quests.ID.DIALOG_BLACK_MAGE_INTRUDERS, NPC_ID.BLACK_MAGE_TEMPLE).addStep(new QuestStatus(Quests.ID.KILL_THE_GODS, Quests.State.ACTIVE, false)));
        addQuest(new AlwaysActiveQuest((short) 14, Quests.ID.DIALOG_MONK_RUN_FOR_YOUR_LIFE, NPC_ID.MONK_ADMONISHER).addStep(new QuestStatus(Quests.ID.KILL_THE_GODS, Quests.State.ACTIVE, false)));
    }

	/**
	 * NONE is the sentinel rejected by findQuestForNpc. updateNpcStatuses walks every value,
	 * including the GPS ones, so a new constant is checked there automatically once a character in
	 * the world reports it.
	 */
	public enum NPC_ID {
		NONE,
		FREYA,
		BLACK_MAGE_AZTHAROTH,
		BLACK_MAGE_TEMPLE,
		BLACK_MAGE_RITUAL,
		BLACK_MAGE_CITY,
	    TITO,
	    SMITH,
	    HORST,
	    RAHJAN,
	    BEGGAR,
	    ANNA,
	    WITCH,
	    MONK_RIDDLE,
	    MONK_ADMONISHER,
	    MONK_POTIONS,
	    MONK_RITUAL,
	    FARMER_SHEPERD,
	    FARMER_PIGS,
	    FARMER_CHICKEN,
	    FISHERMAN,
		PIRATE_MESSAGE,
		PIRATE_TRADER,
		PIRATE_WELCOME,
		PIRATE_DIAMOND,
		PIRATE_RESCUE,
		PIRATE_CITY,
		LOST_CHICKEN,
		MAGE_TUTORIAL,
		MAGE_TUTORIAL_EXIT,
		MAGE_ANGARION,
		MAGE_SKILLS,
		MAGE_MESSAGE,
		MAGE_RITUAL,
		KNIGHT_TEACHER,
		KNIGHT_LEOMAR,
		GPS_FREYA,
		GPS_MONK,
		GPS_MAGE_WHITE,
		GPS_WITCH,
		GPS_SMITH,
		GPS_HORST,
		GPS_MAGE_BLACK,

	}
}
