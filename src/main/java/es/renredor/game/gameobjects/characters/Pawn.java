package es.renredor.game.gameobjects.characters;

/**
 * Adds a selection flag and random behavior, and loads the sprite sets for the animations listed
 * in loadSprites.
 */
public abstract class Pawn extends NpcCharacter
{
    private boolean selected = false;

    Pawn(double x, double y, byte ctype, byte level, boolean selected)
    {
        super(x, y, ctype, level);

        // Assigned after super returns, so this flag is not yet set while loadSprites runs.
        this.selected = selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /**
     * Replaces the alive check in Character. The constructor clears hover, so a new pawn does not
     * block.
     */
    @Override
    public boolean isBlocking()
    {
        // Character are not blocking unless hovered over
        return isHovered();
    }

    public boolean isSelected()
    {
        return selected;
    }

    /**
     * Retrieve and prepare all of the animated sprites for this Character.
     */
    @Override
    protected void loadSprites()
    {
        // Idle
        loadSprite((byte) 0);

        // Move
        loadSprite((byte) 1);

        // Attack
        loadSprite((byte) 2);

        // Charge animation. Slots 7, 10 and 11 are never loaded here, so playAnimation falls back
        // to the idle sprite for them.
        loadSprite((byte) 3);

        // Death animation
        loadSprite((byte) 4);

        // Flee animation.
        loadSprite((byte) 5);

        loadSprite((byte) 6);

        // Ability
        loadSprite((byte) 8);

        // Dash
        loadSprite((byte) 9);
    }

    @Override
    public void setDefaultBehavior()
    {
        behavior = new RandomBehavior(this);
    }

    /**
     * Plays the ability animation if alive and not moving.
     */
    public void triggerAbility()
    {
        if (isAlive() && !isMoving())
        {
            // State becomes 8, which is also checked by isAttacking and flee.
            playAnimation((byte) 8, actionTicks);
        }
    }
}
