package es.renredor.game.gameobjects.characters;

import android.os.Bundle;

import com.pririlin.renredor.shared.objects.Quests;

import es.renredor.RenredorApplication;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.Interactive;
import es.renredor.game.gameobjects.Mushroom;
import es.renredor.game.gameobjects.items.AntidotePotion;
import es.renredor.game.gameobjects.items.HealthPotion;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.game.gameobjects.items.ManaPotion;
import es.renredor.game.gameobjects.items.UsableItem;
import es.renredor.game.gameobjects.items.Weapon;
import es.renredor.game.quests.Quest;
import es.renredor.game.quests.QuestManager;
import es.renredor.game.skill.Skill;
import es.renredor.net.ClientMessages;
import es.renredor.util.Constants;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The local player: inventory, the 11 equipment slots (0 helmet, 1 charm, 2 torso, 3 legs,
 * 4 boots, 7 weapon, 8 and 9 rings), the 4 skill quick slots and the quick-use potions, and the
 * taps that fight, pick up, open, read and talk.
 */
public class PlayerCharacter extends Character {
    /**
     * Non-hostile targets count as in reach within this distance.
     */
    private static final int REACH = 300;

    public final Skill[] quickSlots = new Skill[4];
    /**
     * The skill a tap casts instead of moving.
     */
    public Skill selectedAbility;
    /**
     * Quick-use potions for the HUD: health, mana and (while poisoned) antidote.
     */
    public UsableItem healthPotion, manaPotion, antidotePotion;
    /**
     * New-item marks, by zone (slot + 1; both rings are zone 10) and for the backpack.
     */
    public final boolean[] zoneAttention = new boolean[11];
    public boolean backpackAttention;
    /**
     * Deaths since the login.
     */
    public int deaths;

    private final ArrayList<Item> inventory = new ArrayList<Item>();
    private final long[] slotItemIds = new long[11];
    private int inventoryCapacity;
    private int gold;
    private int arrows;
    private int quiverSize;
    private int xp;
    private int levelXp;
    private int nextLevelXp;
    private GameEntity pendingInteraction;

    public PlayerCharacter() {
        super(0, 0, (byte) 23, (byte) 1);
        faction = Faction.HUMAN;
    }

    @Override
    protected void loadSprites() {
        // loadSprite skips the animations the current kind has no frames for.
        for (byte action = 0; action < 12; action++)
            loadSprite(action);
    }

    @Override
    public void update(BaseGame game, long platformTime) {
        super.update(game, platformTime);
        // A tapped target out of reach is taken up once the player gets there.
        if (pendingInteraction != null && isAlive())
            tryInteract(game, pendingInteraction);
    }

    public void clearTargets() {
        target = null;
        pendingInteraction = null;
        if (selectedAbility != null)
            selectedAbility.setActive(false);
        selectedAbility = null;
    }

    public void setPendingInteraction(GameEntity entity) {
        pendingInteraction = entity;
    }

    /**
     * Acts on a tapped object when it is in reach: attacks a hostile NPC, talks to a friendly one
     * (its quest, else its trade), uses a chest, sign or altar, eats a mushroom or picks up an
     * item or coins. Out of reach it is kept as the pending interaction.
     *
     * @return false when out of reach, so the caller walks there.
     */
    public boolean tryInteract(BaseGame game, GameEntity entity) {
        pendingInteraction = null;
        if (entity instanceof Character && !((Character) entity).isAlive())
            return false;

        boolean hostile = entity instanceof Character && isHostile((Character) entity);
        if (hostile ? !isWithin(entity.getPosX(), entity.getPosY(), getRange(), getRangeSquared())
                : !isWithin(entity.getPosX(), entity.getPosY(), REACH, REACH * REACH)) {
            pendingInteraction = entity;
            return false;
        }

        if (hostile) {
            engage((Character) entity);
            ClientMessages.sendAttack(this, (Character) entity);
        } else if (entity instanceof NpcCharacter) {
            NpcCharacter npc = (NpcCharacter) entity;
            // the NPC turns to the player and talks
            npc.flee(getPosX(), getPosY());
            Quest quest = QuestManager.findQuestForNpc(npc.getQuestNpcId());
            if (quest != null) {
                RenredorApplication.getHandler().sendMessage(quest.toMessage());
            } else if (npc.isTrader()) {
                Bundle args = new Bundle();
                args.putLong("ARGUMENT_NPC_ID", npc.getId());
                RenredorApplication.showView(Constants.VIEW_ID.TRADER, args);
            }
        } else if (entity instanceof Interactive) {
            ((Interactive) entity).onInteract(game, this);
        } else if (entity instanceof Mushroom) {
            ClientMessages.consumeMushroom((Mushroom) entity);
        } else {
            ClientMessages.grabObject(entity);
        }
        return true;
    }

    /**
     * Walks to a point within the given range (GPS mode).
     *
     * @return false when the point is out of range.
     */
    public boolean walkTo(double x, double y, int range, int rangeSquared) {
        if (!isWithin(x, y, range, rangeSquared))
            return false;
        moveTowards(x, y);
        return true;
    }

    public ArrayList<Item> getInventory() {
        return inventory;
    }

    /**
     * @param attention marks the item's slot zone and the backpack as holding something new.
     */
    public void addItem(Item item, boolean attention) {
        inventory.add(item);
        if (attention) {
            zoneAttention[getZone(item)] = true;
            backpackAttention = true;
        }
        refreshEquipment();
    }

    public void addAllItems(Collection<Item> items) {
        inventory.addAll(items);
        refreshEquipment();
    }

    public void removeItem(long id) {
        inventory.remove(findItemById(id));
        refreshEquipment();
    }

    public Item findItemById(long id) {
        for (Item item : inventory)
            if (item.getId() == id)
                return item;
        return null;
    }

    public Item findItem(Quests.ItemID id) {
        for (Item item : inventory)
            if (item.getItemId() == id)
                return item;
        return null;
    }

    public boolean hasItem(Quests.ItemID id) {
        return findItem(id) != null;
    }

    /**
     * @return true when an item with this id is equipped in a slot.
     */
    public boolean holds(Quests.ItemID id) {
        for (byte slot = 0; slot < slotItemIds.length; slot++) {
            Item item = getEquippedItem(slot);
            if (item != null && item.getItemId() == id)
                return true;
        }
        return false;
    }

    public void setSlotItem(byte slot, long itemId) {
        slotItemIds[slot] = itemId;
    }

    public Item getEquippedItem(byte slot) {
        return findItemById(slotItemIds[slot]);
    }

    public void clearSlot(byte slot) {
        slotItemIds[slot] = 0;
    }

    /**
     * Adds the inventory items that are worn in the given zone.
     */
    public void collectBySlotType(Collection<Item> out, byte zone) {
        for (Item item : inventory)
            if (getZone(item) == zone)
                out.add(item);
    }

    /**
     * A weapon needs its skill learned; anything else can be equipped.
     */
    public boolean canEquip(Item item) {
        if (!(item instanceof Weapon))
            return true;
        Skill skill = findEffect(((Weapon) item).getAnimationId());
        return skill != null && skill.isUnlocked();
    }

    /**
     * Takes the first health, mana and antidote potion of the inventory as the quick-use items.
     */
    public void refreshEquipment() {
        healthPotion = manaPotion = antidotePotion = null;
        for (int i = inventory.size() - 1; i >= 0; i--) {
            Item item = inventory.get(i);
            if (item instanceof HealthPotion)
                healthPotion = (UsableItem) item;
            else if (item instanceof ManaPotion)
                manaPotion = (UsableItem) item;
            else if (item instanceof AntidotePotion)
                antidotePotion = (UsableItem) item;
        }
    }

    /**
     * Zone by item category: 1 helmet, 2 charm, 3 torso, 5 boots, 8 weapon, 10 ring, 0 for items
     * that are not worn.
     */
    private static byte getZone(Item item) {
        switch (item.getCategory()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return 8;
            case 30:
                return 10;
            case 31:
                return 2;
            case 40:
                return 1;
            case 41:
                return 3;
            case 42:
                return 5;
        }
        return 0;
    }

    /**
     * @param capacity the inventory limit the server sends with the item list.
     */
    public void setInventoryCapacity(int capacity) {
        inventoryCapacity = capacity;
    }

    public int getInventoryCapacity() {
        return inventoryCapacity;
    }

    public int getArrowCount() {
        return arrows;
    }

    public int getQuiverSize() {
        return quiverSize;
    }

    public int getGold() {
        return gold;
    }

    /**
     * Messages 55 (ADD_GOLD) and 56 (REMOVE_GOLD, negated) change the gold by this amount.
     */
    public void addGold(int amount) {
        gold += amount;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setLevel(byte level) {
        this.level = level;
    }

    /**
     * @param levelXp     the XP at which the current level starts.
     * @param nextLevelXp the XP at which the next level starts.
     */
    public void setXp(int xp, int levelXp, int nextLevelXp) {
        this.xp = xp;
        this.levelXp = levelXp;
        this.nextLevelXp = nextLevelXp;
    }

    public int getXp() {
        return xp;
    }

    public int getHpPercent() {
        return getHp() * 100 / getMaxHp();
    }

    public int getMpPercent() {
        return getEnergy() * 100 / getMaxEnergy();
    }

    /**
     * @return the progress through the current level, 0 to 100.
     */
    public int getXpPercent() {
        return nextLevelXp > levelXp ? (xp - levelXp) * 100 / (nextLevelXp - levelXp) : 0;
    }
}
