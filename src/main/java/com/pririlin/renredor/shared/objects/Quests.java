/*
 * Defines the shared quest vocabulary: ID names every quest, State names the stages a quest's
 * progress can be in, ItemID names quest-related items, and getReward maps a quest ID to a fixed
 * integer reward. The three enums are plain constant lists with no fields or behaviour, so all
 * logic sits in getReward. The class holds no state, and getReward depends only on its argument,
 * so calls need no particular order.
 */
package com.pririlin.renredor.shared.objects;

public class Quests
{
    /**
     * Declaration order fixes ordinal() and the order of values(), so inserting or moving a
     * constant shifts the ordinal of every later constant; NONE comes first with ordinal 0. A new
     * constant also needs a case in getReward, or it silently falls through to the trailing return
     * of 0.
     */
    public enum ID
    {
        NONE,

        // tutorial quests
        TUTORIAL_DIALOG_WELCOME,
        TUTORIAL_OPEN_SCREEN_DIARY,
        TUTORIAL_OPEN_SCREEN_MAP,
        TUTORIAL_KILL_SKELETON,
        TUTORIAL_EQUIP_WEAPON,
        TUTORIAL_KILL_RED_ZOMBIE,
        TUTORIAL_EQUIP_ARMOR,
        TUTORIAL_KILL_GREEN_ZOMBIE,
        TUTORIAL_LEARN_AIR_PROJECTILE,
        TUTORIAL_LEARN_AIR_AURA,
        TUTORIAL_KILL_SKELETON_GROUP,
        TUTORIAL_DIALOG_TUTORIAL_END,
        TUTORIAL_DIALOG_TUTORIAL_NO_EXIT,

        // quests around graveyard
        VISIT_THE_CEMETARY,
        DIALOG_TALK_TO_BLACK_MAGES,
        DIALOG_BLACK_MAGE_WELCOME,
        QUESTION_NAME_THE_GRAVE,
        DIALOG_TALK_TO_HORST_ABOUT_GRAVE,
        FIND_THE_CODEX,
        DIALOG_HORST_TELLS_CODEX_LOCATION,
        DIALOG_STUDIYING_THE_CODEX,
        DELIVER_THE_MESSAGE,
        DIALOG_RECEIVE_THE_MESSAGE,
        DIALOG_AN_ANCIENT_RITUAL,
        FIND_THE_GEMS,
        FIND_THE_KEY,
        DIALOG_PREPARATIONS_DONE,
        DIALOG_RITUAL_THE_WARNING,
        DIALOG_ENTER_THE_PORTAL,
        KILL_CLEAN_RITUAL_SITE,

        FIND_THE_HAMMER,
        FIND_THE_APPLE,
        FIND_THE_DIARY,
        DIALOG_TRADER_WELCOME,
        QUESTION_NAME_OF_GODDESS,
        HERD_THE_CHICKEN,
        FIND_CODLIVER_OIL,
        DIALOG_GIVE_CODLIVER_OIL,
        FIND_LOVE_POTION,
        DIALOG_GIVE_LOVE_POTION,
        DIALOG_FISHER_WELCOME,
        KILL_WOLF_PACK,

        DIALOG_KNIGHT_TEACHER_WELCOME,
        KILL_THE_GODS,
        DIALOG_WITCH_WELCOME,
        DIALOG_SKILLS_MAGE,

        // pirates quests
        DIALOG_PIRATE_TRADER_WELCOME,
        DIALOG_PIRATE_STAND_GROUND,
        DIALOG_PIRATE_TALK_DIAMOND,
        DIALOG_PIRATE_RESCUE,
        DIALOG_PIRATE_GIVE_DIAMOND,

        DIALOG_ARMY_OF_UNDEAD,

        // monk quests
        DIALOG_MONK_WELCOME,
        DIALOG_MONK_POTIONS,
        DIALOG_MONK_ANCIENT_RITUAL,
        DIALOG_MONK_ANCIENT_BOOK,

        // gems
        DIALOG_RUBY_HINT,
        DIALOG_DIAMOND_HINT,
        DIALOG_CITRIN_HINT,
        DIALOG_SAPPHIRE_HINT,

        DIALOG_BLACK_MAGE_FOLLOW,
        DIALOG_BLACK_MAGE_ANCIENT_POWERS,
        DIALOG_BLACK_MAGE_MORE_INFORMATION,
        DIALOG_BLACK_MAGE_GIVE_RUBY,
        DIALOG_BLACK_MAGE_RITUAL_START,
        DIALOG_BLACK_MAGE_RITUAL_FAIL,
        DIALOG_BLACK_MAGE_INTRUDERS,
        DIALOG_MONK_RUN_FOR_YOUR_LIFE,
        DIALOG_KNIGHT_LEOMAR_WELCOME,

        QUESTION_TUTORIAL,

        // generic quests
        GENERIC_2,
        GENERIC_3,
        GENERIC_4,
        GENERIC_5,
        GENERIC_6,
        GENERIC_7,
        GENERIC_8,
        GENERIC_9,
        GENERIC_10,
        GENERIC_11,
        GENERIC_12,
        GENERIC_13,
        GENERIC_14,
        GENERIC_15,
        GENERIC_16,
        GENERIC_17,
        GENERIC_18,
        GENERIC_19,
        GENERIC_20,

        // golems
        GPS_KILL_WATER_GOLEM,
        GPS_KILL_FIRE_GOLEM,
        GPS_KILL_STONE_GOLEM,

        // find potions
        GPS_FIND_ANTIDOTE,
        GPS_FIND_ELIXIR_OF_STRENGTH,
        GPS_FIND_ELIXIR_OF_POWER,

        // find apple
        GPS_KILL_MONK_SKELETONS,
        GPS_FIND_APPLE,
        GPS_KILL_COLOSSUS,

        // saurian thief
        GPS_FIND_STOLEN_POTION,
        GPS_KILL_SAURIAN_THIEF,

        // kill zombies
        GPS_KILL_ZOMBIES,

        // dialog smith
        GPS_KILL_DIALOG_SMITH,

        // medizin
        GPS_FIND_MEDICIN,
        GPS_KILL_ENGRAVED_IN_STONE,

        // dialog freyja + luzelin
        GPS_DIALOG_FREYA_WELCOME,
        GPS_DIALOG_LUZELIN_WELCOME

    };

    /**
     * Ordinals run NONE 0, UNKNOWN 1, ACTIVE 2, FULFILLED 3, FINISHED 4, and reordering the
     * constants changes them.
     */
    public enum State
    {
        NONE,

        // quest unknown, has not been given
        UNKNOWN,

        // quest active, has been given
        ACTIVE,

        // quest completed, but not returned
        FULFILLED,

        // quest finished completely
        FINISHED,
    }

    /**
     * NONE is first with ordinal 0, as in ID; nothing in this class links an item to the quest
     * that uses it.
     */
    public enum ItemID
    {
        NONE,

        // tutorial items
        TUTORIAL_SWORD,
        TUTORIAL_ARMOR,
        APPLE,
        KEY,

        // gems
        DRAGON_TEAR,
        SUN_OF_YELDOR,
        EYE_OF_FIRE,
        STAR_SPLINTER,

        // quest items
        DIARY,
        LOVE_POTION,
        CODLIVER_OIL,
        CODEX,
        HAMMER,

        // scrolls
        SCROLL_WHITE,
        SCROLL_RED,

        // potions
        GPS_POTION_POWER,
        GPS_POTION_STRENGTH,
        GPS_POTION_ANTIDOTE,
        GPS_POTION_MEDICIN,
        GPS_POTION_STOLEN,

        // Apple part of quest
        GPS_APPLE
    };

    /**
     * Switches on the constant, and grouped labels fall through to a shared return. For example,
     * TUTORIAL_EQUIP_ARMOR drops down from the TUTORIAL_LEARN_AIR_PROJECTILE label and yields 200.
     * Every current ID constant has a label, and NONE, the generic slots and most dialog entries
     * yield 0. A null id throws NullPointerException at the switch.
     */
    public static int getReward(ID id)
    {
        // reward for each completed quest
        switch (id)
        {
        case NONE:
            return 0;

        // The ten non-dialog tutorial quests sum to 1700: 100 each for diary, map and skeleton, 4
        // × 200, 2 × 150, and 300 for the skeleton group. The three tutorial dialogs add nothing.
        case TUTORIAL_DIALOG_WELCOME:
        case TUTORIAL_DIALOG_TUTORIAL_END:
        case TUTORIAL_DIALOG_TUTORIAL_NO_EXIT:
            return 0;
        case TUTORIAL_LEARN_AIR_PROJECTILE:
        case TUTORIAL_LEARN_AIR_AURA:
        case TUTORIAL_EQUIP_WEAPON:
        case TUTORIAL_EQUIP_ARMOR:
            return 200;
        case TUTORIAL_OPEN_SCREEN_DIARY:
        case TUTORIAL_OPEN_SCREEN_MAP:
            return 100;
        case TUTORIAL_KILL_SKELETON:
            return 100;
        case TUTORIAL_KILL_GREEN_ZOMBIE:
        case TUTORIAL_KILL_RED_ZOMBIE:
            return 150;
        case TUTORIAL_KILL_SKELETON_GROUP:
            return 300;

        // In this chain only the non-dialog steps pay. Cemetery 200, grave question 300, codex
        // 400, message 200, gems 1200, key 500 and ritual site 400 sum to 3200, and 1200 is the
        // largest value in the switch.
        case VISIT_THE_CEMETARY:
            return 200;
        case DIALOG_TALK_TO_BLACK_MAGES:
        case DIALOG_BLACK_MAGE_WELCOME:
            return 0;
        case QUESTION_NAME_THE_GRAVE:
            return 300;
        case DIALOG_TALK_TO_HORST_ABOUT_GRAVE:
            return 0;
        case FIND_THE_CODEX:
            return 400;
        case DELIVER_THE_MESSAGE:
            return 200;
        case DIALOG_HORST_TELLS_CODEX_LOCATION:
        case DIALOG_STUDIYING_THE_CODEX:
        case DIALOG_RECEIVE_THE_MESSAGE:
        case DIALOG_AN_ANCIENT_RITUAL:
            return 0;
        case FIND_THE_GEMS:
            return 1200;
        case FIND_THE_KEY:
            return 500;
        case DIALOG_PREPARATIONS_DONE:
        case DIALOG_RITUAL_THE_WARNING:
        case DIALOG_ENTER_THE_PORTAL:
            return 0;
        case KILL_CLEAN_RITUAL_SITE:
            return 400;

        // The hammer, apple and diary finds share one return of 400, while the other paying quests
        // in this block each have their own return, so one value can change without touching its
        // neighbours.
        case FIND_THE_HAMMER:
        case FIND_THE_APPLE:
        case FIND_THE_DIARY:
            return 400;
        case DIALOG_TRADER_WELCOME:
        case DIALOG_GIVE_CODLIVER_OIL:
        case DIALOG_GIVE_LOVE_POTION:
        case DIALOG_FISHER_WELCOME:
            return 0;
        case QUESTION_NAME_OF_GODDESS:
            return 300;
        case HERD_THE_CHICKEN:
            return 300;
        case FIND_LOVE_POTION:
            return 600;
        case KILL_WOLF_PACK:
            return 400;
        case FIND_CODLIVER_OIL:
            return 400;

        case DIALOG_KNIGHT_TEACHER_WELCOME:
        case DIALOG_WITCH_WELCOME:
        case DIALOG_SKILLS_MAGE:
            return 0;
        case KILL_THE_GODS:
            return 500;

        case DIALOG_PIRATE_TRADER_WELCOME:
        case DIALOG_PIRATE_STAND_GROUND:
        case DIALOG_PIRATE_TALK_DIAMOND:
        case DIALOG_PIRATE_RESCUE:
            return 0;
        // This is one of only two DIALOG_ constants with a nonzero reward; the other is
        // DIALOG_BLACK_MAGE_GIVE_RUBY at 200, and every other DIALOG_ label returns 0.
        case DIALOG_PIRATE_GIVE_DIAMOND:
            return 400;

        case DIALOG_ARMY_OF_UNDEAD:
        case DIALOG_MONK_WELCOME:
        case DIALOG_MONK_ANCIENT_RITUAL:
        case DIALOG_MONK_ANCIENT_BOOK:
            return 0;
        // This constant has its own label but returns the same 0 as the group above, so a reward
        // can be set for it alone without moving any label.
        case DIALOG_MONK_POTIONS:
            return 0;

        case DIALOG_BLACK_MAGE_GIVE_RUBY:
            return 200;
        case DIALOG_RUBY_HINT:
        case DIALOG_DIAMOND_HINT:
        case DIALOG_CITRIN_HINT:
        case DIALOG_SAPPHIRE_HINT:
        case DIALOG_BLACK_MAGE_FOLLOW:
        case DIALOG_BLACK_MAGE_ANCIENT_POWERS:
        case DIALOG_BLACK_MAGE_MORE_INFORMATION:
        case DIALOG_BLACK_MAGE_RITUAL_START:
        case DIALOG_BLACK_MAGE_RITUAL_FAIL:
        case DIALOG_BLACK_MAGE_INTRUDERS:
        case DIALOG_MONK_RUN_FOR_YOUR_LIFE:
        case DIALOG_KNIGHT_LEOMAR_WELCOME:
            return 0;

        case QUESTION_TUTORIAL:
            return 100;

        // All of GENERIC_2 through GENERIC_20 return 0. To give one a reward, move its label into
        // a nonzero group or give it its own return.
        case GENERIC_2:
        case GENERIC_3:
        case GENERIC_4:
        case GENERIC_5:
        case GENERIC_6:
        case GENERIC_7:
        case GENERIC_8:
        case GENERIC_9:
        case GENERIC_10:
        case GENERIC_11:
        case GENERIC_12:
        case GENERIC_13:
        case GENERIC_14:
        case GENERIC_15:
        case GENERIC_16:
        case GENERIC_17:
        case GENERIC_18:
        case GENERIC_19:
        case GENERIC_20:
            return 0;

        // golems
        case GPS_KILL_STONE_GOLEM:
        // Every GPS_KILL_ quest pays 500 and every GPS_FIND_ quest pays 400, split across this
        // group and the next two. Label order inside a group has no effect on the result.
        case GPS_KILL_FIRE_GOLEM:
        case GPS_KILL_WATER_GOLEM:
            return 500;

        // potions
        case GPS_FIND_ANTIDOTE:
        case GPS_FIND_ELIXIR_OF_POWER:
        case GPS_FIND_ELIXIR_OF_STRENGTH:
        case GPS_FIND_APPLE:
        case GPS_FIND_STOLEN_POTION:
        case GPS_FIND_MEDICIN:
            return 400;
        case GPS_KILL_COLOSSUS:
        case GPS_KILL_MONK_SKELETONS:
        case GPS_KILL_SAURIAN_THIEF:
        case GPS_KILL_ZOMBIES:
        case GPS_KILL_DIALOG_SMITH:
        case GPS_KILL_ENGRAVED_IN_STONE:
            return 500;

        case GPS_DIALOG_FREYA_WELCOME:
        case GPS_DIALOG_LUZELIN_WELCOME:
            return 0;
        }

        // This line is reached only by a constant that has no case label, since each labelled case
        // returns. It is also needed to compile, because a switch statement over an enum is not
        // treated as covering every value, and removing it gives a missing return error.
        return 0;
    }
}
