/*
 * Pairs a quest id with a state to test others against.
 */
package es.renredor.game.quests;

import com.pririlin.renredor.shared.objects.Quests;

public class QuestStatus
{
	public final Quests.ID id;
	protected final Quests.State state;
	
	private final boolean exact;
	
	public QuestStatus(Quests.ID questId, Quests.State state)
	{
		this(questId, state, true);
	}
	
	public QuestStatus(Quests.ID id, Quests.State state, boolean exact)
	{
		this.exact = exact;
		this.id = id;
		this.state = state;
	}
	
	/**
	 * Exact mode needs equal states; otherwise it matches when the given state's ordinal is at or
	 * above this one, e.g. stored ordinal 2 matches 2 and 3 but not 1.
	 */
	boolean matches(Quests.State otherState)
	{
		boolean result = true;
		
		if(this.exact){
			if(state != otherState) result = false;
		}else{
			if(state.ordinal() > otherState.ordinal()) result = false;
		}
		
		return result;
	}
}
