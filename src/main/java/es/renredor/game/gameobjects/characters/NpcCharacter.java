/*
 * Core of computer-driven characters: the constructor installs a default behavior and the
 * creature's starting skills, and on each update the behavior runs only while the character is
 * alive and not mid-attack. The current target is shared state: behaviors read and set it, being
 * hit replaces it with the attacker, and reset clears it. Hover and solidity need the character
 * alive plus alerted or trader status, and the inventory list is created on first request.
 */
package es.renredor.game.gameobjects.characters;

import com.pririlin.renredor.shared.objects.CreatureStats;
import es.renredor.game.BaseGame;
import es.renredor.game.quests.QuestManager.NPC_ID;
import es.renredor.game.skill.SkillFactory;
import es.renredor.gui.views.TraderView.TraderType;
import es.renredor.util.Constants;
import es.renredor.util.PointD;

import java.util.ArrayList;

/**
 * Computer-driven character whose per-tick actions come from a swappable Behavior chosen by
 * setDefaultBehavior.
 */
public class NpcCharacter extends Character {
    protected Behavior behavior;
    private ArrayList inventory;
    private NPC_ID questNpcId = NPC_ID.NONE;
    /**
     * Current target, written by setTarget, receiveAttack and reset and read through getTarget.
     */
    private Character target2;
    private boolean questGiver = false;
    private boolean alerted;
    private TraderType traderType = TraderType.NONE;

    /**
     * For characters sent by the server: readFrom sets the real kind and position afterwards.
     */
    public NpcCharacter() {
        this(0, 0, (byte) 23, (byte) 1);
    }

    public NpcCharacter(PointD pos, byte monsterId, byte level) {
        this(pos, monsterId, level, (byte) Constants.random.nextInt(8));
    }

    public NpcCharacter(PointD pos, byte monsterId, byte level, byte monsterTexture) {
        this(pos.x, pos.y, monsterId, level, monsterTexture);
    }

    public NpcCharacter(double x, double y, byte monsterId, byte level) {
        this(x, y, monsterId, level, (byte) Constants.random.nextInt(8));
    }

    public NpcCharacter(double x, double y, byte monsterId, byte level, byte monsterTexture) {
        super(x, y, monsterId, level, monsterTexture);
        faction = Faction.NEUTRAL;
        // Runs the subclass override here, before subclass constructor bodies such as the ones
        // that set a faction.
        setDefaultBehavior();

        // Each byte returned for this kind and level becomes a skill added to the effects list; an
        // empty array adds none.
        byte[] skillIds = CreatureStats.getFrameIndices(monsterId, (int) level);
        for (int i = 0; i < skillIds.length; i++)
            getEffects().add(SkillFactory.create(skillIds[i]));
    }

    public Behavior getBehavior() {
        return behavior;
    }

    @Override
    public void reset() {
        super.reset();
        target2 = null;
    }

    @Override
    public void update(BaseGame mc, long delta) {
        super.update(mc, delta);
        // A null behavior would throw here, so setBehaviour must not be given null for a living
        // NPC.
        if (isAlive() && !isAttacking())
            behavior.update(delta, mc);
    }

    @Override
    public final void receiveAttack(Character attacker, int dmg, byte attype, boolean zone) {
        super.receiveAttack(attacker, dmg, attype, zone);
        // The attacker replaces any earlier target, so a behavior that only searches when no
        // target is held keeps fighting back.
        target2 = attacker;
    }

    public void setBehaviour(Behavior behavior) {
        this.behavior = behavior;
    }

    public void setQuestNpcId(NPC_ID questNpcId) {
        this.questNpcId = questNpcId;
    }

    public void setTraderType(TraderType traderType) {
        this.traderType = traderType;
    }

    public boolean isQuestGiver() {
        return questGiver;
    }

    public boolean isAlerted() {
        return alerted;
    }

    public Character getTarget() {
        return target2;
    }

    public void setQuestGiver(boolean questGiver) {
        this.questGiver = questGiver;
    }

    public void setTarget(Character target) {
        this.target2 = target;
    }

    public void setAlerted(boolean b) {
        this.alerted = b;
    }

    @Override
    public boolean isHovered() {
        return isAlive() && (super.isHovered() || alerted || isTrader());
    }

    @Override
    public boolean isSolid() {
        return isAlive() && (isTrader() || isAlerted());
    }

    @Override
    protected void loadSprites() {
        loadSprite((byte) 0);
        loadSprite((byte) 1);
        loadSprite((byte) 5);
    }

    public void setDefaultBehavior() {
        behavior = new AttackBehavior(this);
    }

    public NPC_ID getQuestNpcId() {
        return questNpcId;
    }

    public boolean isTrader() {
        return traderType != TraderType.NONE;
    }

    public TraderType getTraderType() {
        return traderType;
    }

    public ArrayList getInventory() {
        // Created lazily on the first call; later calls return the same list.
        if (inventory == null)
            inventory = new ArrayList<>();
        return inventory;
    }
}
