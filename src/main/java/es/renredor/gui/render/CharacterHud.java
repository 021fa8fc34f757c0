/*
 * Draws the player's heads-up display each frame from two sprite sheets and turns touches on it
 * into view changes or game events. layout must run before draw, isOnHud or handleTap, because
 * every position and size those methods use is computed there from the screen size and the HUD
 * scale. draw reads the character's percentages, skill slots and potions on each call. It fills
 * the bar and buttons first, then the frames, then the item and skill icons. isOnHud and handleTap
 * test the same boxes that draw paints.
 */
package es.renredor.gui.render;

import android.os.Bundle;
import android.util.Log;

import es.renredor.RenredorApplication;
import es.renredor.core.Settings;
import es.renredor.game.events.ToggleEquipEvent;
import es.renredor.game.events.UsePotionEvent;
import es.renredor.game.gameobjects.items.UsableItem;
import es.renredor.game.gameobjects.characters.PlayerCharacter;
import es.renredor.game.skill.Skill;
import es.renredor.gui.adapter.FilterAdapter;
import es.renredor.util.Constants;
import com.pririlin.renredor.shared.util.Geometry;

import javax.microedition.khronos.opengles.GL10;

/**
 * HUD del personaje: botones de función, barras y habilidades.
 */
public class CharacterHud {

	/**
	 * Indica si debe marcar el control como resaltado
	 */
	public static boolean highlightEnabled;

	/**
	 * Both sheets are requested from TextureManager when the HUD is constructed, so their textures
	 * are already in its map before an upload pass runs.
	 */
	private final SkillColor frameSheet = new SkillColor().setTexture(TextureManager.getTexture("graphics/ui/hud_frames_1024x512.png"), 
            1024, 256);
	private final SkillColor iconSheet = new SkillColor().setTexture(TextureManager.getTexture("graphics/ui/tileset_colors_32x32.png"), 
            32, 32);
	
	/**
	 * All of these stay zero until layout runs. frameWidth and frameHeight are assigned there but
	 * not read in this class.
	 */
	private float hudLeft;
	private float frameY;
	private float frameWidth;
	private float frameHeight;

	private float barX;
	private float barY;
	private float barWidth;
	private float barHeight;
	
	private float buttonRowY;
	private float skillRowY;
	private float itemIconY;
	private float buttonWidth;
	private float firstColumnX;
	private float secondColumnX;
	private float thirdColumnX;
	private float fourthColumnX;
	private float menuX;
	private float scale;
	private float centerX;	
	
	/**
	 * These hold the character's percentages as fractions from draw: 75 percent becomes 0.75.
	 */
	private float energyRatio;
	private float healthRatio;
	private float barRatio;

    /**
     * Dibuja el HUD
     * @param gl <code>GL10</code>
     * @param character <code>PlayerCharacter</code>
     */
    void draw(GL10 gl, PlayerCharacter character) {
		// The fractions scale the heights of the second and third buttons and the width of the
		// progress bar. A value of 40 gives 0.4, so a 98-unit button is drawn 39.2 units tall.
		healthRatio = character.getHpPercent() / 100f;
		energyRatio = character.getMpPercent() / 100f;
		barRatio = character.getXpPercent() / 100f;

		//
		// Fondo de la barra de energía.
		//
        iconSheet.setFrame(3);
        iconSheet.draw(gl, barX, barY, barWidth, 134, scale);

        //
        // Botones de función
        //

        // Mapa
        iconSheet.setFrame(highlightEnabled ? 6 : 2);
        iconSheet.draw(gl, firstColumnX, buttonRowY, 152, 98, scale);

        // Poción
        iconSheet.setFrame(character.isDebuffed() ? 15 : character.isPoisoned() ? 10 : 4);
        iconSheet.draw(gl, secondColumnX, buttonRowY, 152, 98 * energyRatio, scale);

        // Poción
        iconSheet.setFrame(13);
        iconSheet.draw(gl, thirdColumnX, buttonRowY, 152, 98 * healthRatio, scale);

        // This uses the same frame pair as the first button, picked here by
        // FilterAdapter.unreadMessages instead of highlightEnabled.
        iconSheet.setFrame(FilterAdapter.unreadMessages? 6 : 2);
        iconSheet.draw(gl, fourthColumnX, buttonRowY, 152, 98, scale);

        //
        // barra de energía
        //
        iconSheet.setFrame(1);
        // A zero ratio skips the call entirely. At 0.25 the bar is 640 * 0.25 = 160 units wide.
        if (barRatio > 0) {
            iconSheet.draw(gl, barX, barY, barWidth * barRatio, barHeight, scale);
        }

        iconSheet.setFrame(3);
        iconSheet.draw(gl, firstColumnX, 0, 608, 112, scale);

        //
        // Botones de habilidad
        //
        for (int i = 0; i < character.quickSlots.length; i++) {
            // Alpha is set on every filled slot before any icon is drawn: active gives 1, castable
            // gives 0.5, otherwise 0.3. The icons at the end of draw use that value.
            final Skill skill = character.quickSlots[i];
            if (skill != null) {
                skill.getDisplay().alpha = skill.isActive() ? 1
                        : skill.canCast(character) ? 0.5f
                        : 0.3f;
            }
        }

        //
        // Habilidad 1
        //
        Skill skill = character.quickSlots[0];
        if (skill != null) {
            iconSheet.setFrame(skillIconIndex(skill));
            // The fill height follows the cooldown fraction: 0.5 gives 49 units.
            iconSheet.draw(gl, firstColumnX, skillRowY, 152, 98 * skill.getCooldownFraction(), scale);
        }

        //
        // Habilidad 2
        //
        skill = character.quickSlots[1];
        if (skill != null) {
            iconSheet.setFrame(skillIconIndex(skill));
            iconSheet.draw(gl, secondColumnX, skillRowY, 152, 98 * skill.getCooldownFraction(), scale);
        }

        //
        // Habilidad 3
        //
        skill = character.quickSlots[2];
        if (skill != null) {
            iconSheet.setFrame(skillIconIndex(skill));
            iconSheet.draw(gl, thirdColumnX, skillRowY, 152, 98 * skill.getCooldownFraction(), scale);
        }

        //
        // Habilidad 4
        //
        skill = character.quickSlots[3];
        if (skill != null) {
            iconSheet.setFrame(skillIconIndex(skill));
            iconSheet.draw(gl, fourthColumnX, skillRowY, 152, 98 * skill.getCooldownFraction(), scale);
        }

        // restablece la opacidad
        iconSheet.alpha = 1;

        //
        // Marcos del HUD
        //
        frameSheet.setFrame(0);
        // Frame 0 is aligned to the bottom edge at frameY, and frame 1 is drawn at the top, at y =
        // 0.
        frameSheet.draw(gl, hudLeft, frameY, scale);

        frameSheet.setFrame(1);
        frameSheet.draw(gl, hudLeft, 0, scale);

        //
        // Equipamiento
        //
        UsableItem usable = character.healthPotion;
        // When poisoned with an antidote held, the antidote icon takes the left slot instead of the
        // health potion.
        if (character.isPoisoned() && (character.antidotePotion != null)) {
            usable = character.antidotePotion;
        }
        if (usable != null) {
            // The potions sit 68 * scale left and right of center, at twice the HUD scale. With
            // scale 1 that puts them 68 units either side.
            usable.getSprite().draw(gl, centerX - 68*scale, itemIconY, scale * 2);
        }
        usable = character.manaPotion;
        if (usable != null) {
            usable.getSprite().draw(gl, centerX + 68*scale, itemIconY, scale * 2);
        }

        // Icono de habilidad 1
        if (character.quickSlots[0] != null) {
            // The four icon x offsets, 284, 437, 589 and 740, step about 152 scaled units apart,
            // matching the column width.
            character.quickSlots[0].getDisplay().draw(gl, hudLeft + (284) * scale, 65 * scale, scale);
        }

        //  Icono de habilidad 2
        if (character.quickSlots[1] != null) {
            character.quickSlots[1].getDisplay().draw(gl, hudLeft + (437) * scale, 65 * scale, scale);
        }

        //  Icono de habilidad 3
        if (character.quickSlots[2] != null) {
            character.quickSlots[2].getDisplay().draw(gl, hudLeft + (589) * scale, 65 * scale, scale);
        }

        //  Icono de habilidad 4
        if (character.quickSlots[3] != null) {
            character.quickSlots[3].getDisplay().draw(gl, hudLeft + (740) * scale, 65 * scale, scale);
        }
    }

	/**
	 * Devuelve el elemento visual para <code>Skill</code>.
	 * @param skill <code>Skill</code>
	 * @return byte identificador del elemento visual
	 */
	private static byte skillIconIndex(Skill skill) {
        // The tier picks the frame: 1 gives 0, 2 gives 9, 3 gives 8, 4 gives 6, and any other tier
        // falls back to 3. Every result fits in a byte.
        int index;

        switch (skill.tier) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 9;
                break;
            case 3:
                index = 8;
                break;
            case 4:
                index = 6;
                break;
            default:
                index = 3;
        }
        return (byte) index;
    }

    /**
	 * Recalcula la disposición del HUD
	 * @param width int
	 * @param height int
	 */
	public void layout(int width, int height) {
        // The HUD size setting blends into the density: with density 2, a size of 1 gives scale
        // 1.2 and a size of 0 gives 0.6.
        scale = RenredorApplication.density * 0.6f;
        scale *= ((Settings.getInstance().getHudSize()*0.5f) + 0.5f);

        centerX = width / 2f;

        // This centers the scaled frame sheet width on the screen.
        hudLeft = centerX - (scale * frameSheet.getWidth()) / 2f;

        frameY = height - Math.round(scale * frameSheet.getHeight());

        frameWidth = scale * 1024;
        frameHeight = scale * 256;

        // The button row and item icons are measured up from the bottom edge, while the skill row
        // starts 14 * scale from the top.
        buttonRowY = height - (scale * 112);
        itemIconY = height - (scale * 86);
        // The columns are 152 * scale wide and touch each other. With scale 1 on an 800-wide
        // screen they start at 96, 248, 400 and 552 and end at 704.
        firstColumnX = centerX - scale*304;
        secondColumnX = centerX - scale * 152;
        thirdColumnX = centerX;
        fourthColumnX = centerX + scale * 152;
        skillRowY = scale * 14;

        // barWidth and barHeight stay unscaled, and barX centers scale * barWidth. At scale 1.2
        // that span is 768, so barX is centerX - 384.
        barWidth = 640;
        barX = centerX - (scale * barWidth) / 2f;
        barY = height - (scale * 134);
        barHeight = 12;

        buttonWidth = scale * 152;
        // 76 is half of 152, so the menu box is one button wide and centered.
        menuX = centerX - scale * 76;
	}

    /**
     * Indica si el punto está sobre el HUD
     * @return boolean <code>True</code> si el punto está dentro de alguna zona del HUD
     * @param x int coordenada cartesiana X del evento táctil
     * @param y int coordenada cartesiana Y del evento táctil
     */
    public boolean isOnHud(int x, int y) {
        // There are three boxes: the whole button row, the whole skill row (each four buttonWidths
        // wide and 98 * scale tall), and the menu box from 112 * scale to 187 * scale in y. Edges
        // are truncated to int before the test.
        return Geometry.isInsideBox(x, y, (int) firstColumnX, (int) (firstColumnX + buttonWidth * 4),
                (int) buttonRowY, (int) (buttonRowY + scale * 98))
				|| Geometry.isInsideBox(x, y, (int) firstColumnX, (int) (firstColumnX + buttonWidth * 4),
				(int) skillRowY, (int) (skillRowY + scale * 98))
				|| Geometry.isInsideBox(x, y, (int) menuX, (int) (menuX + buttonWidth), (int) (scale * 112),
				(int) (scale * 112 + 75 * scale));
    }

	/**
	 * Controla el evento táctil sobre el HUD
	 * @param x int coordenada cartesiana X del evento táctil
	 * @param y int coordenada cartesiana Y del evento táctil
	 * @param longPress boolean si el toque fue largo
	 * @return boolean <code>True</code> si el toque fue consumido
	 */
	public boolean handleTap(int x, int y, boolean longPress) {
		// The boxes are tested in else-if order and the first match wins, so each tap triggers at
		// most one action. Only the skill boxes read longPress.
		boolean consumed = false;

        if (Geometry.isInsideBox(x, y, (int) firstColumnX, (int) (firstColumnX + buttonWidth),
                (int) buttonRowY, (int) (buttonRowY + scale * 98))) {
			RenredorApplication.showView(Constants.VIEW_ID.MAP, null);
			consumed = true;

		} else if (Geometry.isInsideBox(x, y, (int) secondColumnX, (int) (secondColumnX + buttonWidth),
                (int) buttonRowY, (int) (buttonRowY + scale * 98))) {
			// The second column posts potion index 0 and the third column posts index 1.
			RenredorApplication.postEvent(new UsePotionEvent(0));
			consumed = true;

		} else if (Geometry.isInsideBox(x, y, (int) thirdColumnX, (int) (thirdColumnX + buttonWidth),
                (int) buttonRowY, (int) (buttonRowY + scale * 98))) {
			RenredorApplication.postEvent(new UsePotionEvent(1));
			consumed = true;

		} else if (Geometry.isInsideBox(x, y, (int) fourthColumnX, (int) (fourthColumnX + buttonWidth),
                (int) buttonRowY, (int) (buttonRowY + scale * 98))) {
			RenredorApplication.showView(Constants.VIEW_ID.CHAT, null);
			consumed = true;
		}
		// Menú superior
		else if (Geometry.isInsideBox(x, y, (int) menuX, (int) (menuX + buttonWidth),
				(int) (scale * 112), (int) (scale * 112 + 75 * scale))) {
			// The log is written only in debug builds.
			if (RenredorApplication.DEBUG) Log.v("ActivityStack", getClass().getSimpleName() + ".inside() menu");
			RenredorApplication.showView(Constants.VIEW_ID.MENU, null);
			consumed = true;
		}
		// skill 1
		else if (Geometry.isInsideBox(x, y, (int) firstColumnX, (int) (firstColumnX + buttonWidth),
                (int) skillRowY, (int) (skillRowY + scale * 98))) {
			// A long press opens the skills view for this slot. A single tap posts a toggle for
			// the same slot index used in quickSlots.
			if (longPress) {
				final Bundle bundle = new Bundle();
				bundle.putInt("ARGUMENT_SKILL_SLOT_INDEX", 0);
				RenredorApplication.showView(Constants.VIEW_ID.SKILLS, bundle);
			} else {
				RenredorApplication.postEvent(new ToggleEquipEvent(0));
			}
			consumed = true;
		}
		// skill 2
		else if (Geometry.isInsideBox(x, y, (int) secondColumnX, (int) (secondColumnX + buttonWidth),
                (int) skillRowY, (int) (skillRowY + scale * 98))) {
			// This is the same as slot 1, using index 1 for both the bundle argument and the
			// toggle event.
			if (longPress) {
				final Bundle bundle = new Bundle();
				bundle.putInt("ARGUMENT_SKILL_SLOT_INDEX", 1);
				RenredorApplication.showView(Constants.VIEW_ID.SKILLS, bundle);
			} else {
				RenredorApplication.postEvent(new ToggleEquipEvent(1));
			}
			consumed = true;
		}
		// skill 3
		else if (Geometry.isInsideBox(x, y, (int) thirdColumnX, (int) (thirdColumnX + buttonWidth),
                (int) skillRowY, (int) (skillRowY + scale * 98))) {
			if (longPress) {
				final Bundle bundle = new Bundle();
				bundle.putInt("ARGUMENT_SKILL_SLOT_INDEX", 2);
				RenredorApplication.showView(Constants.VIEW_ID.SKILLS, bundle);
			} else {
				RenredorApplication.postEvent(new ToggleEquipEvent(2));
			}
			consumed = true;

		} else if (Geometry.isInsideBox(x, y, (int) fourthColumnX, (int) (fourthColumnX + buttonWidth),
                (int) skillRowY, (int) (skillRowY + scale * 98))) {
			if (longPress) {
				final Bundle bundle = new Bundle();
				bundle.putInt("ARGUMENT_SKILL_SLOT_INDEX", 3);
				RenredorApplication.showView(Constants.VIEW_ID.SKILLS, bundle);
			} else {
				RenredorApplication.postEvent(new ToggleEquipEvent(3));
			}
			consumed = true;
		}

		// This stays false when the touch misses every box, so the caller can handle it elsewhere.
		return consumed;
	}
}
