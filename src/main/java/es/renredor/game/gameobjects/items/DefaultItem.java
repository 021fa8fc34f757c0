/*
 * A generic item whose display name comes from the quest item id read by Item, not from a
 * subclass. getNameResource switches on that id and returns a string resource. Several ids share
 * one name, and NONE or any id without its own case falls back to the plain object name.
 */
package es.renredor.game.gameobjects.items;

import es.renredor.R;

import java.nio.ByteBuffer;

public class DefaultItem extends Item {

    public DefaultItem(final ByteBuffer bytes) {
        super(bytes);
    }

    @Override
    public int getNameResource() {
        int name;
        // Only the quest id decides the name, so category and attributes have no effect here.
        switch (getItemId()) {
            case TUTORIAL_SWORD:
                name = R.string.sword;
                break;
            case TUTORIAL_ARMOR:
                name = R.string.torso_armor;
                break;
            case KEY:
                name = R.string.silver_key;
                break;
            case APPLE:
                name = R.string.apple;
                break;
            case DRAGON_TEAR:
                name = R.string.dragon_tear;
                break;
            case SUN_OF_YELDOR:
                name = R.string.sun_of_yeldor;
                break;
            case EYE_OF_FIRE:
                name = R.string.eye_of_fire;
                break;
            case STAR_SPLINTER:
                name = R.string.star_splinter;
                break;
            // DIARY and CODEX fall through to the same book name.
            case DIARY:
            case CODEX:
                name = R.string.book;
                break;
            case LOVE_POTION:
                name = R.string.potion_love;
                break;
            case CODLIVER_OIL:
                name = R.string.potion_codliver;
                break;
            case HAMMER:
                name = R.string.hammer;
                break;
            case SCROLL_WHITE:
            case SCROLL_RED:
                name = R.string.scroll;
                break;
            // All five GPS potion ids share the generic potion name.
            case GPS_POTION_POWER:
            case GPS_POTION_STRENGTH:
            case GPS_POTION_ANTIDOTE:
            case GPS_POTION_MEDICIN:
            case GPS_POTION_STOLEN:
                name = R.string.potion;
                break;
            case GPS_APPLE:
                name = R.string.apple;
                break;
            // NONE and any enum value not listed above resolve to the object name.
            case NONE:
            default:
                name = R.string.object;
        }
        return name;
    }
}
