/*
 * Pooled event for a map tap. obtain takes a pooled or new instance, configure stores the screen
 * point and the world target, process acts on them, and recycle returns the instance to a pool of
 * up to five. process casts a selected ability if there is one. Otherwise it picks one touched
 * entity by category, tries to interact with it and falls back to walking. A tap on the player
 * itself stops the player outside GPS mode.
 */
package es.renredor.game.events;

import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.BaseGame;
import es.renredor.game.gameobjects.Flower;
import es.renredor.game.gameobjects.GameEntity;
import es.renredor.game.gameobjects.Interactive;
import es.renredor.game.gameobjects.Mushroom;
import es.renredor.game.gameobjects.characters.NpcCharacter;
import es.renredor.game.gameobjects.characters.Pawn;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.gameobjects.items.Item;
import es.renredor.model.UserSession;
import es.renredor.net.ClientMessages;
import com.pririlin.renredor.shared.util.Geometry;

import java.util.LinkedList;

/**
 * Handles a tap on the map: casts the selected ability, interacts with the
 * touched object or walks to the target position.
 */
public class PathMoveEvent extends GameEvent {
    /**
     * The pool is shared across threads under the class lock. obtain is static synchronized and
     * recycle synchronizes on PathMoveEvent.class, so both use the same lock.
     */
    private static final LinkedList POOL = new LinkedList();
    private double targetY;
    private int screenX;
    private int screenY;
    private double targetX;

    private PathMoveEvent() {
    }

    public static synchronized PathMoveEvent obtain() {
        // A reused instance keeps its old field values until configure overwrites them, so
        // configure must run before the event is processed.
        return POOL.peek() != null ? (PathMoveEvent) POOL.poll() : new PathMoveEvent();
    }

    private void moveCharacter(final PlayerCharacter player, final BaseGame world,
                               final double tileX, final double tileY) {
        // GPS mode doubles the velocity, 600 against 300, and quadruples the distance value,
        // 360000 against 90000. Both values are used only by walkTo in the GPS branch.
        final int velocity = Settings.getInstance().isGpsMode() ? 600 : 300;
        final int distance = Settings.getInstance().isGpsMode() ? 360000 : 90000;
        if (Settings.getInstance().isGpsMode()) {
            // In GPS mode only click-to-move gold sessions send the move to the server. The local walk
            // starts either way.
            if (UserSession.isClickToMove() && UserSession.isGold()) {
                // In this branch walkTime is the raw tile distance, and it is sent as the last
                // argument of sendMove.
                final float walkTime = (float) Geometry.distance(player.getTileX(), player.getTileY(), tileX, tileY);
                ClientMessages.sendMove(player.getId(), player.getTileX(), player.getTileY(), tileX, tileY, walkTime);
            }
            // Every caller passes targetX/targetY as tileX/tileY, so the walk and the sent move
            // share one target. A false result from walkTo resets the world.
            if (!player.walkTo(targetX, targetY, velocity, distance)) {
                world.reset();
            }
        } else {
            // Outside GPS mode this method starts no local walk. It only sends the move with the
            // player's effective speed.
            ClientMessages.sendMove(player.getId(), player.getPosX(), player.getPosY(), targetX, targetY,
                    player.getEffectiveSpeed());
        }
    }

    /**
     * Configure the move event
     */
    public GameEvent configure(final boolean multi, final int screenX, final int screenY,
                               final double x, final double y) {
        this.screenX = screenX;
        this.screenY = screenY;
        targetX = x;
        targetY = y;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void process(final BaseGame world, final long gameTimeMS) {
        PlayerCharacter player = world.getPlayer();
        // A missing or dead player, or one that is attacking, ignores the tap entirely.
        if (player != null && player.isAlive() && !player.isAttacking()) {

            // a selected ability is cast at the target instead of moving
            if (player.selectedAbility != null) {
                // Casting uses up the selection: it is cleared after the cast and the server
                // message, so the next tap moves the player again.
                player.castSpell(world, player.selectedAbility.type, targetX, targetY);
                ClientMessages.sendPerformSkill(player.selectedAbility.type, targetX, targetY);
                player.selectedAbility = null;
                return;
            }

            NpcCharacter npc = null;
            NpcCharacter monster = null;
            GameEntity object = null;
            GameEntity groundItem = null;

            GameEntity partner;
            // Only entities that report isPressed and overlap a touchWidth by touchHeight
            // rectangle at the screen point are counted. Each category keeps its last match,
            // except friendly NPCs. An alerted NPC or a trader always replaces npc, while any
            // other non-Pawn NPC is taken only when none was chosen yet.
            for (int i = 0; i < world.objects.size; i++) {
                partner = world.objects.items[i];
                if (partner.isPressed() && partner.overlapsRect(screenX, screenY,
                        RenredorApplication.touchWidth, RenredorApplication.touchHeight)) {
                    if (partner instanceof Flower || partner instanceof Item
                            || partner instanceof Mushroom) {
                        groundItem = partner;
                    } else if (partner instanceof Interactive && ((Interactive) partner).isInteractable()) {
                        object = partner;
                    } else if (partner instanceof NpcCharacter && ((NpcCharacter) partner).isAlive()) {
                        final NpcCharacter pickUp = (NpcCharacter) partner;
                        if (player.isHostile(pickUp)) {
                            monster = pickUp;
                        } else if (pickUp.isAlerted() || pickUp.isTrader()
                                || npc == null && !(pickUp instanceof Pawn)) {
                            npc = pickUp;
                        }
                    }
                }
            }

            // send MSG_MOVE only if the interaction with the target fails
            if (monster != null) {
                // Categories are served in a fixed order: monster, ground item, interactive
                // object, then friendly NPC. A hostile under the tap therefore wins over loot in
                // the same spot. Each branch returns whether or not the interaction succeeded.
                if (!player.tryInteract(world, monster)) {
                    moveCharacter(player, world, targetX, targetY);
                }
                return;
            }
            if (groundItem != null) {
                if (!player.tryInteract(world, groundItem)) {
                    moveCharacter(player, world, targetX, targetY);
                }
                return;
            }
            if (object != null) {
                if (!player.tryInteract(world, object)) {
                    moveCharacter(player, world, targetX, targetY);
                }
                return;
            }
            if (npc != null) {
                if (!player.tryInteract(world, npc)) {
                    moveCharacter(player, world, targetX, targetY);
                }
                return;
            }

            // This is reached only when no entity in any category was hit.
            if (player.overlapsRect(screenX, screenY, RenredorApplication.touchWidth,
                    RenredorApplication.touchHeight)) {
                if (!Settings.getInstance().isGpsMode()) {
                    // stop moving so we do not drift away
                    player.stop();
                }
                return;
            }

            // Any pending interaction is cleared before a plain move to the target.
            player.setPendingInteraction(null);
            moveCharacter(player, world, targetX, targetY);
        }
    }

    @Override
    public void recycle() {
        synchronized (PathMoveEvent.class) {
            // The pool holds at most five instances; extra ones are simply not kept.
            if (POOL.size() < 5) {
                POOL.add(this);
            }
        }
    }
}
