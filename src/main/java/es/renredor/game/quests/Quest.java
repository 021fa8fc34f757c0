/*
 * Holds one quest's texts, reward, priority, steps and state, and runs the hooks and player
 * notifications tied to each state change. The game calls update repeatedly; while the state is
 * ACTIVE it polls the subclass's checkComplete and, on success, switches to FULFILLED through
 * setState. setState is the single place where state changes: it runs the matching subclass hook,
 * may show a toast, refreshes NPC statuses and, unless silent, reports the change to the server.
 * The texts array is read by position according to the current state, and quests sort by state
 * ordinal first and priority second.
 */
package es.renredor.game.quests;

import android.os.Message;
import android.util.Log;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.R;
import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.model.QuestBase;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;

import java.util.ArrayList;

/*
 * Base class of a quest: its texts, state, reward and the steps attached to it.
 */
public abstract class Quest implements Comparable
{
	/**
	 * Shown as the icon of every quest toast and copied into messageData.stage by toMessage.
	 */
	private final short iconTileId;
	private final Quests.ID questId;
	protected boolean notifyPlayer = true;
	private final QuestManager.NPC_ID npcId;
	/**
	 * Filled only through addStep; getSteps hands out this same list, not a copy.
	 */
	private final ArrayList steps;
	/**
	 * Read by fixed index: 0 title, 1 description up to ACTIVE, 2 description once FULFILLED or
	 * FINISHED, 3 to 5 hints for ACTIVE, FULFILLED and FINISHED, so at least six entries are
	 * expected.
	 */
	private final String[] texts;
	/**
	 * Defaults to 0 and is read only by compareWith.
	 */
	private int priority;
	private int xp; // How much the player gets for completing this quest.
	private Quests.State state = Quests.State.UNKNOWN;
	/**
	 * Starts at -1, so the first hint needs more than 7001 ms of ACTIVE time, while later ones
	 * need more than 7000 ms after the reset to 0.
	 */
	private long elapsedTime = -1;
	private boolean timerEnabled;
	protected final QuestBase messageData;

	protected Quest(short iconTileId, Quests.ID questId, QuestManager.NPC_ID npcId)
	{
		// Looks up the string array for this quest id through getTemplateResId, which needs the
		// application context to be available during construction.
		this(iconTileId, questId, npcId, RenredorApplication.getContext().getResources().getStringArray(getTemplateResId(questId)));
	}

	protected Quest(short iconTileId, Quests.ID questId, QuestManager.NPC_ID npcId, String[] texts)
	{
		this.iconTileId = iconTileId;
		this.questId = questId;
		this.npcId = npcId;
		this.texts = texts;

		// Only logs, and only in debug builds; construction continues with the short array, so
		// text lookups past its end are left to the caller's state.
		if(texts.length <= 5 && RenredorApplication.DEBUG){
			Log.w("Game", getClass().getSimpleName() + "() strings-array too short!");
		}

		// The reward comes from the shared Quests table and is later formatted by getXpText.
		xp = Quests.getReward(questId);
		steps = new ArrayList();
		// Created once per quest and refilled by every toMessage call.
		this.messageData = new QuestBase();
	}

	//<editor-fold defaultstate="collapsed" desc="TEMPLATE-BASED CONSTRUCTION">

	private static int getTemplateResId(Quests.ID questId)
	{
		// Maps each quest id to its string-array resource; an id that is not listed falls through
		// to the empty template.
		switch (questId)
		{
			case TUTORIAL_DIALOG_WELCOME:
				return R.array.quest_tutorial_welcome;
			case TUTORIAL_OPEN_SCREEN_DIARY:
				return R.array.quest_tutorial_open_the_diary;
			case TUTORIAL_OPEN_SCREEN_MAP:
				return R.array.quest_tutorial_open_the_map;
			case TUTORIAL_KILL_SKELETON:
				return R.array.quest_tutorial_fight_a_skeleton;
			case TUTORIAL_EQUIP_WEAPON:
				return R.array.quest_tutorial_equip_weapon;
			case TUTORIAL_KILL_RED_ZOMBIE:
				return R.array.quest_tutorial_fight_a_zombie;
			case TUTORIAL_EQUIP_ARMOR:
				return R.array.quest_tutorial_equip_armor;
			case TUTORIAL_KILL_GREEN_ZOMBIE:
				return R.array.quest_tutorial_the_green_zombie;
			case TUTORIAL_LEARN_AIR_PROJECTILE:
				return R.array.quest_tutorial_learn_air_projectile;
			case TUTORIAL_LEARN_AIR_AURA:
				return R.array.quest_tutorial_learn_air_aura;
			case TUTORIAL_KILL_SKELETON_GROUP:
				return R.array.quest_tutorial_kill_group;
			case TUTORIAL_DIALOG_TUTORIAL_END:
				return R.array.quest_tutorial_end;
			case TUTORIAL_DIALOG_TUTORIAL_NO_EXIT:
				return R.array.quest_tutorial_no_exit;
			case VISIT_THE_CEMETARY:
				return R.array.quest_visit_cemetery;
			case DIALOG_TALK_TO_BLACK_MAGES:
				return R.array.quest_dialog_talk_to_black_mages;
			case DIALOG_BLACK_MAGE_WELCOME:
				return R.array.quest_dialog_welcome_black_mage;
			case QUESTION_NAME_THE_GRAVE:
				return R.array.quest_question_name_graves;
			case DIALOG_TALK_TO_HORST_ABOUT_GRAVE:
				return R.array.quest_dialog_talk_to_horst_about_grave;
			case FIND_THE_CODEX:
				return R.array.quest_find_the_codex;
			case DIALOG_HORST_TELLS_CODEX_LOCATION:
				return R.array.quest_dialog_horst_tells_codex_location;
			case DIALOG_STUDIYING_THE_CODEX:
				return R.array.quest_dialog_studying_the_codex;
			case DELIVER_THE_MESSAGE:
				return R.array.quest_deliver_the_message;
			case DIALOG_RECEIVE_THE_MESSAGE:
				return R.array.quest_dialog_receive_the_message;
			case DIALOG_AN_ANCIENT_RITUAL:
				return R.array.quest_dialog_an_ancient_ritual;
			case FIND_THE_GEMS:
				return R.array.quest_find_the_gems;
			case DIALOG_PREPARATIONS_DONE:
				return R.array.quest_dialog_preparations_done;
			case DIALOG_RITUAL_THE_WARNING:
				return R.array.quest_dialog_ritual_the_warning;
			case DIALOG_ENTER_THE_PORTAL:
				return R.array.quest_dialog_enter_the_portal;
			case KILL_CLEAN_RITUAL_SITE:
				return R.array.quest_kill_clean_ritual_site;
			case FIND_THE_HAMMER:
				return R.array.quest_find_the_hammer;
			case FIND_THE_APPLE:
				return R.array.quest_find_the_apple;
			case FIND_THE_DIARY:
				return R.array.quest_find_the_diary;
			case DIALOG_TRADER_WELCOME:
				return R.array.quest_dialog_trader_welcome;
			case QUESTION_NAME_OF_GODDESS:
				return R.array.quest_question_name_of_goddess;
			case HERD_THE_CHICKEN:
				return R.array.quest_herd_the_chicken;
			case FIND_CODLIVER_OIL:
				return R.array.quest_find_codliver_oil;
			case DIALOG_GIVE_CODLIVER_OIL:
				return R.array.quest_dialog_give_codliver_oil;
			case FIND_LOVE_POTION:
				return R.array.quest_find_love_potion;
			case DIALOG_GIVE_LOVE_POTION:
				return R.array.quest_dialog_give_love_potion;
			case DIALOG_FISHER_WELCOME:
				return R.array.quest_dialog_fisher_welcome;
			case KILL_WOLF_PACK:
				return R.array.quest_kill_wolf_pack;
			case DIALOG_KNIGHT_TEACHER_WELCOME:
				return R.array.quest_dialog_knight_teacher_welcome;
			case KILL_THE_GODS:
				return R.array.quest_kill_the_gods;
			case DIALOG_WITCH_WELCOME:
				return R.array.quest_dialog_witch_welcome;
			case DIALOG_SKILLS_MAGE:
				return R.array.quest_dialog_skills_mage;
			case DIALOG_PIRATE_TRADER_WELCOME:
				return R.array.quest_dialog_pirate_trader_welcome;
			case DIALOG_PIRATE_STAND_GROUND:
				return R.array.quest_dialog_pirate_stand_ground;
			case DIALOG_PIRATE_TALK_DIAMOND:
				return R.array.quest_dialog_pirate_talk_diamond;
			case DIALOG_PIRATE_RESCUE:
				return R.array.quest_dialog_pirate_rescue;
			case DIALOG_PIRATE_GIVE_DIAMOND:
				return R.array.quest_dialog_pirate_give_diamond;
			case DIALOG_ARMY_OF_UNDEAD:
				return R.array.quest_dialog_army_of_undead;
			case DIALOG_MONK_WELCOME:
				return R.array.quest_dialog_monk_welcome;
			case DIALOG_MONK_POTIONS:
				return R.array.quest_dialog_monk_potions;
			case DIALOG_MONK_ANCIENT_RITUAL:
				return R.array.quest_dialog_monk_ancient_ritual;
			case DIALOG_MONK_ANCIENT_BOOK:
				return R.array.quest_dialog_monk_ancient_book;
			case DIALOG_RUBY_HINT:
				return R.array.quest_dialog_ruby_hint;
			case DIALOG_DIAMOND_HINT:
				return R.array.quest_dialog_diamond_hint;
			case DIALOG_CITRIN_HINT:
				return R.array.quest_dialog_citrin_hint;
			case DIALOG_SAPPHIRE_HINT:
				return R.array.quest_dialog_sapphire_hint;
			case DIALOG_BLACK_MAGE_FOLLOW:
				return R.array.quest_dialog_black_mage_follow;
			case DIALOG_BLACK_MAGE_ANCIENT_POWERS:
				return R.array.quest_dialog_black_mage_ancient_powers;
			case DIALOG_BLACK_MAGE_MORE_INFORMATION:
				return R.array.quest_dialog_black_mage_more_information;
			case DIALOG_BLACK_MAGE_GIVE_RUBY:
				return R.array.quest_dialog_black_mage_give_ruby;
			case DIALOG_BLACK_MAGE_RITUAL_START:
				return R.array.quest_dialog_black_mage_ritual_start;
			case DIALOG_BLACK_MAGE_RITUAL_FAIL:
				return R.array.quest_dialog_black_mage_ritual_fail;
			case DIALOG_BLACK_MAGE_INTRUDERS:
				return R.array.quest_dialog_black_mage_intruders;
			case DIALOG_MONK_RUN_FOR_YOUR_LIFE:
				return R.array.quest_dialog_monk_run_for_your_life;
			case DIALOG_KNIGHT_LEOMAR_WELCOME:
				return R.array.quest_dialog_knight_leomar_welcome;
			case QUESTION_TUTORIAL:
				return R.array.quest_tutorial_question;
			case GPS_KILL_WATER_GOLEM:
				return R.array.quest_gps_kill_water_golem;
			case GPS_KILL_FIRE_GOLEM:
				return R.array.quest_gps_kill_fire_golem;
			case GPS_KILL_STONE_GOLEM:
				return R.array.quest_gps_kill_stone_golem;
			case GPS_FIND_ANTIDOTE:
				return R.array.quest_gps_find_antidot;
			case GPS_FIND_ELIXIR_OF_STRENGTH:
				return R.array.quest_gps_find_elixier_of_strength;
			case GPS_FIND_ELIXIR_OF_POWER:
				return R.array.quest_gps_find_elixir_of_power;
			case GPS_KILL_MONK_SKELETONS:
				return R.array.quest_gps_kill_monk_skeletons;
			case GPS_FIND_APPLE:
				return R.array.quest_gps_find_apple;
			case GPS_KILL_COLOSSUS:
				return R.array.quest_gps_kill_colossus;
			case GPS_FIND_STOLEN_POTION:
				return R.array.quest_gps_find_stolen_potion;
			case GPS_KILL_SAURIAN_THIEF:
				return R.array.quest_gps_kill_saurian_thieve;
			case GPS_KILL_ZOMBIES:
				return R.array.quest_gps_kill_zombies;
			case GPS_KILL_DIALOG_SMITH:
				return R.array.quest_gps_kill_dialog_smith;
			case GPS_FIND_MEDICIN:
				return R.array.quest_gps_find_medicin;
			case GPS_KILL_ENGRAVED_IN_STONE:
				return R.array.quest_gps_kill_engraved_in_stone;
			case GPS_DIALOG_FREYA_WELCOME:
				return R.array.quest_gps_dilog_freya_welcome;
			case GPS_DIALOG_LUZELIN_WELCOME:
				return R.array.quest_gps_luzelin_welcome;
			default:
				return R.array.quest_empty_template;
		}
	}

	//</editor-fold>

	public short getIconTileId(){
		return this.iconTileId;
	}
	public Quests.ID getQuestId(){
		return questId;
	}

	/**
	 * Returns this, so steps can be chained at construction, as in quest.addStep(a).addStep(b).
	 */
	public Quest addStep(QuestStatus step){
		steps.add(step);
		return this;
	}

	public void setPriority(int priority){
		this.priority = priority;
	}

	public boolean isUnknown(){
		return this.state == Quests.State.UNKNOWN;
	}

	/**
	 * Does nothing unless ACTIVE. The completion check runs first, so on a tick where
	 * checkComplete is true the timer is not advanced and no hint toast appears.
	 */
	public void update(BaseGame game, long elapsedMillis)
	{
		if (state == Quests.State.ACTIVE)
		{
			if (checkComplete(game))
			{
				setState(game, Quests.State.FULFILLED, false);
			}
			else
			{
				// Time keeps adding up even while the timer is off, so enabling it after a long
				// ACTIVE stretch shows the hint on the very next update.
				elapsedTime += elapsedMillis;
				// With the timer on, the current hint is shown again every seven seconds.
				if(timerEnabled){
					if(elapsedTime > 7_000) {
						elapsedTime = 0;
						RenredorApplication.showToast(getHint());
					}
				}
			}
		}
	}

	protected abstract boolean checkComplete(BaseGame game);

	/**
	 * The field is assigned before the hooks run, so onActivate, onFulfill and onFinish already
	 * see the new state. The transition is not checked, so setting the current state again reruns
	 * its hook. silent suppresses toasts, prepareFinish and the server update, but the hooks and
	 * the NPC refresh still run.
	 */
	public void setState(BaseGame game, Quests.State newState, boolean silent){
		if(RenredorApplication.DEBUG){
			Log.d("Game", getClass().getSimpleName() + ".setStatus() " + questId +
					" to " + newState);
		}
		this.state = newState;
		switch (newState){
			case UNKNOWN:
				break;
			case ACTIVE:
				onActivate(game);
				// notifyPlayer lets a subclass mute the toast and diary highlight while the server
				// update still goes out.
				if ( !silent && notifyPlayer )
				{
					RenredorApplication.showToast(R.string.new_quest, getIconTileId());
					RenredorApplication.highlightView(Constants.VIEW_ID.DIARY);
				}
				break;
			case FULFILLED:
				onFulfill(game);
				if ( !silent && notifyPlayer )
				{
					RenredorApplication.showToast(R.string.diary_updated, getIconTileId());
					RenredorApplication.highlightView(Constants.VIEW_ID.DIARY);
				}
				break;
			case FINISHED:
				// prepareFinish runs only on a non-silent finish, and always before onFinish.
				if(!silent){
					prepareFinish(game);
				}
				onFinish(game);
				if ( !silent && notifyPlayer )
				{
					RenredorApplication.showToast(R.string.quest_finished, getIconTileId());
					RenredorApplication.highlightView(Constants.VIEW_ID.DIARY);
				}
				break;
		}
		// Runs after every state change, silent or not, so NPC statuses always reflect the new
		// state.
		QuestManager.updateNpcStatuses(game);
		if ( !silent )
		{
			// Only non-silent changes are sent, so a silent setState changes local state alone.
			ClientMessages.sendQuestUpdate(questId, newState);
		}
	}

	protected  abstract void onActivate(BaseGame game);

	protected abstract void onFulfill(BaseGame game);

	/**
	 * Empty by default; subclasses override it for work needed before onFinish on a non-silent
	 * finish.
	 */
	protected void prepareFinish(BaseGame game){    }

	protected  abstract void onFinish(BaseGame game);

	public void setTimerEnabled(boolean enabled){
		this.timerEnabled = enabled;
	}

	@Override
	public int compareTo(Object another){
		// A non-Quest argument makes this cast throw ClassCastException.
		return compareWith((Quest) another);
	}

	/**
	 * Lower state ordinal sorts first. Within one state, for example priorities 5 and 2, the quest
	 * with 5 gets -1 and sorts ahead, and equal priorities return 0.
	 */
	public int compareWith(Quest another){
		if(state.ordinal() < another.state.ordinal()){
			return -1;
		} else {
			if(state.ordinal() > another.state.ordinal()){
				return 1;
			}
			// Within the same state a higher priority sorts earlier; an equal priority counts as
			// equal.
			if(priority <= another.priority){
				return priority == another.priority ? 0 : 1;
			} else {
				return -1;
			}
		}
	}

	//<editor-fold defaultstate="collapsed" desc="OUTPUT TEXTS">

	public final String getTitle(){
		return texts[0];
	}

	/**
	 * UNKNOWN has no hint text and yields "...".
	 */
	public final String getHint(){
		String s = "...";
		switch (state){
			case UNKNOWN:
				break;
			case ACTIVE:
				s = texts[3];
				break;
			case FULFILLED:
				s = texts[4];
				break;
			case FINISHED:
				s = texts[5];
				break;
		}

		return s;
	}

	/**
	 * UNKNOWN and ACTIVE share the text at index 1, FULFILLED and FINISHED the text at index 2; a
	 * state outside these cases falls back to "...".
	 */
	public final String getDescription(){
		String s = "...";
		switch (state){
			case UNKNOWN:
				s = texts[1];
				break;
			case ACTIVE:
				s = texts[1];
				break;
			case FULFILLED:
				s = texts[2];
				break;
			case FINISHED:
				s = texts[2];
				break;
		}

		return s;
	}

	public final String getXpText()
	{
		// A zero reward shows "0" in every state. Any other reward stays "?" until FINISHED; for
		// example an xp of 50 then shows "50 " followed by the localized xp string.
		if (xp == 0){
			return "0";
		}
		return state == Quests.State.FINISHED ? xp + " "
			+ RenredorApplication.getContext().getString(R.string.xp) : "?";
	}

	//</editor-fold>

	public final Message toMessage()
	{
		// Overwrites the shared messageData, so a Message obtained earlier from this quest also
		// sees the new values through its obj.
		messageData.title = getTitle();
		messageData.stage = getIconTileId();
		messageData.description = getDescription();
		messageData.questType = getQuestId();

		// Message.obtain takes the instance from Android's message pool rather than allocating a
		// new one.
		Message message = Message.obtain();
		message.obj = messageData;
		message.what = 4;
		return message;
	}

	public Quests.State getState(){
		return this.state;
	}

	public final boolean isFulfilled(){
		return this.state == Quests.State.FULFILLED;
	}

	public final boolean isFinished(){
		return this.state == Quests.State.FINISHED;
	}

	public boolean isActive(){
		return this.state == Quests.State.ACTIVE;
	}

	public QuestManager.NPC_ID getNpcId(){
		return npcId;
	}

	/**
	 * Callers receive the live list, so changes they make alter this quest's steps.
	 */
	public ArrayList getSteps(){
		return steps;
	}
}
