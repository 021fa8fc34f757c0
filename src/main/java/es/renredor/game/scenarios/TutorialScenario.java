/*
 * Builds the tutorial level around two mage NPCs; Scenario.create uses it for level 1 and for any
 * unmatched level. A welcome trigger at the first mage exists only while the welcome dialog is
 * unknown. The second mage stands on tile (29, 40), which stays unwalkable until the tutorial end
 * dialog is finished, and MageExitTrigger then walks it aside.
 */
package es.renredor.game.scenarios;

import com.pririlin.renredor.shared.objects.Quests.ID;

import es.renredor.R;
import es.renredor.game.BaseGame;
import es.renredor.game.TileMap;
import es.renredor.game.gameobjects.Marker;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.PointD;

public class TutorialScenario extends Scenario {
	/**
	 * Creates a Tutorial Scenario.
	 */
	protected TutorialScenario(BaseGame game){
		super(new TileMap("map_city_act_1.tmx", R.string.scenario_tutorial));
		// Add an NPC
		PointD point = TileMap.tileToPosition(16, 30);
		NpcCharacter character = new NpcCharacter(point.x, point.y, (byte) 21, game.getPlayer().getLevel());
		character.setQuestNpcId(NPC_ID.MAGE_TUTORIAL);
		objects.add(character);
		
		// add a trigger
		if(QuestManager.findQuest(ID.TUTORIAL_DIALOG_WELCOME).isUnknown()) {
			// The trigger is centred on the mage's own position with size 800.
			objects.add(new MageWelcomeTrigger(this, point, 800, R.string.move_to_the_north));
		}
		
		if(!QuestManager.findQuest(ID.TUTORIAL_DIALOG_TUTORIAL_END).isFinished()) {
			// The block is set on the map each time the level is built, so it lasts only while the
			// end dialog stays unfinished.
			map.setWalkable(29, 40, false);
		}
		
		// add an exit character
		PointD point2 = TileMap.tileToPosition(29, 40);
		final NpcCharacter exitGuyCharacter = new NpcCharacter(point2.x, point2.y, (byte) 21, game.getPlayer().getLevel());
		exitGuyCharacter.setQuestNpcId(NPC_ID.MAGE_TUTORIAL_EXIT);
		objects.add(exitGuyCharacter);
		objects.add(new MageExitTrigger(this, point2, 1500, exitGuyCharacter));		
		
		// Marker
		game.addObject(new Marker((byte) 30, TileMap.tileToPosition(32, 40), TileMap.tileToPosition(32, 40), 300));
	}
	
	@Override
	public byte getType() {
		return 1;
	}
}
