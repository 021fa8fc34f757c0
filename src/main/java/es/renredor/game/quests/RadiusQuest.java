/*
 * Quest whose completion depends on the player being within a radius of a location in a required
 * scenario, with the invert flag deciding whether that test applies.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.util.PointD;

public class RadiusQuest extends Quest
{
	private final double radius;
	private final double radiusSquared;
	private final boolean invert;
	
	private final PointD location;
	private final byte requiredScenarioId;
	
	public RadiusQuest(short iconTileId, Quests.ID questId, NPC_ID entryCharacterId, PointD location, double radius, byte requiredScenarioId, boolean invert)
	{
		super(iconTileId, questId, entryCharacterId);
		
		this.radius = radius;
		// Square computed once for isWithin, e.g. radius 40 gives 1600.
		this.radiusSquared = this.radius * this.radius;
		this.invert = invert;
		
		this.location = location;
		this.requiredScenarioId = requiredScenarioId;
	}
	
	@Override
	protected boolean checkComplete(BaseGame game)
	{
		// With invert false this returns true on every check; with invert true, only when the
		// scenario id matches and the player is within the radius.
		return (game.getScenarioId() == this.requiredScenarioId && game.getPlayer().isWithin(this.location.x, this.location.y, this.radius, this.radiusSquared))
				|| invert == false;
	}
	
	@Override
	protected void onFinish(BaseGame game)
	{
	}
	
	@Override
	protected void onActivate(BaseGame game)
	{
	}
	
	@Override
	protected void onFulfill(BaseGame game)
	{
	}
}
